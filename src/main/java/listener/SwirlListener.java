/*
 * Callbacks for choosing the clockwise or counter-clockwise swirl tool.
 */
package listener;

public interface SwirlListener {
    void onSwirlCwSelected();

    void onSwirlCcwSelected();
}
