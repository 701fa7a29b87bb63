package talsato.dualphotoframes.colorpicker;

/**
 * register a callback to be invoked when a color has been selected.
 */
public interface Pa_OnColorSelectedListener {

	/**
	 * onColorSelected will be invoked when a color has been selected
	 * 
	 * @param selectedColor the color that was selected
	 */
	void onColorSelected(int selectedColor);
}
