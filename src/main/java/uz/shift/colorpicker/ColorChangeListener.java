/*
 * Callback ColorPickerFragment invokes with each color int the picker selects.
 */
package uz.shift.colorpicker;

public interface ColorChangeListener {
    public void onColorChanged(int colorCode);
}
