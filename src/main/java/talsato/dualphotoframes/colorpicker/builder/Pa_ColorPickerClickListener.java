/*
 * A callback for a color-picker dialog that receives the selected color along with the full array
 * of colors.
 */
package talsato.dualphotoframes.colorpicker.builder;

import android.content.DialogInterface;

public interface Pa_ColorPickerClickListener {
	public void onClick(DialogInterface dialog, int selectedColor,
			Integer[] allColors);
}
