package listener;

/**
 * Warp presets (WarpOptionsFragment): reset is "none", effect N is the N-th preset of the list.
 */
public interface PixelMoveListener {
    void onWarpReset();

    /**
     * Effect N maps to the N-th preset in the panel's list, so reordering that list changes what
     * each method applies.
     */
    void onWarpEffect1();

    void onWarpEffect2();

    void onWarpEffect3();

    void onWarpEffect4();

    void onWarpEffect5();

    void onWarpEffect6();

    void onWarpEffect7();

    void onWarpEffect8();

    void onWarpEffect9();

    void onWarpEffect10();

    void onWarpEffect11();

    void onWarpEffect12();

    void onWarpEffect13();

    void onWarpEffect14();

    void onWarpEffect15();

    void onWarpEffect16();

    void onWarpEffect17();

    void onWarpEffect18();

    void onWarpEffect19();

    void onWarpEffect20();

    void onWarpEffect21();
}
