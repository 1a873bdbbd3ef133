package listener;

/**
 * Main panel (MainOptionsFragment): mask selects an area to morph, warp opens the reshape tools.
 * The numbered options have no list entries, so they do nothing unless an implementer overrides
 * them.
 */
public interface MainActionListener {
    void onSelectAreaSelected();

    void onPixelMoveSelected();

    void onResetSelected();

    void onRestoreSelected();

    /**
     * The defaults are empty, so implementers need not handle options the panel never offers.
     */
    default void onOption2Selected() {
    }

    default void onOption3Selected() {
    }

    default void onOption4Selected() {
    }

    default void onOption5Selected() {
    }
}
