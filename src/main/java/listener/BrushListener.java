package listener;

/**
 * Brush panel (SizeWarpOptionFragment): three brush sizes and three hardness steps.
 */
public interface BrushListener {
    void onBrushSizeSmall();

    void onBrushSizeMedium();

    void onBrushSizeLarge();

    /**
     * Low, medium and high are the panel's three hardness steps.
     */
    void onStrengthLow();

    void onStrengthMedium();

    void onStrengthHigh();
}
