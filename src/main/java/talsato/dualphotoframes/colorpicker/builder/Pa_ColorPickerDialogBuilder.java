package talsato.dualphotoframes.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Locale;

import talsato.dualphotoframes.colorpicker.Pa_ColorPickerView;
import talsato.dualphotoframes.colorpicker.Pa_OnColorSelectedListener;

/**
 * Builds an AlertDialog holding a Pa_ColorPickerView and, with showColorEdit(true), an EditText
 * under it with the selected colour as #AARRGGBB. The field follows each pick, and a valid colour
 * typed into it becomes the selected colour.
 */
public class Pa_ColorPickerDialogBuilder {
	private final AlertDialog.Builder builder;
	private final LinearLayout pickerContainer;
	private final Pa_ColorPickerView colorPickerView;
	private boolean isColorEditEnabled;
	private int colorEditTextColor = Color.BLACK;

	private Pa_ColorPickerDialogBuilder(Context context) {
		builder = new AlertDialog.Builder(context);
		pickerContainer = new LinearLayout(context);
		pickerContainer.setOrientation(LinearLayout.VERTICAL);
		pickerContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		colorPickerView = new Pa_ColorPickerView(context);
		pickerContainer.addView(colorPickerView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		builder.setView(pickerContainer);
	}

	public static Pa_ColorPickerDialogBuilder with(Context context) {
		return new Pa_ColorPickerDialogBuilder(context);
	}

	public Pa_ColorPickerDialogBuilder initialColor(int initialColor) {
		colorPickerView.setInitialColor(initialColor);
		return this;
	}

	public Pa_ColorPickerDialogBuilder wheelType(Pa_ColorPickerView.WHEEL_TYPE wheelType) {
		colorPickerView.setRenderer(Pa_ColorWheelRendererBuilder.getRenderer(wheelType));
		return this;
	}

	public Pa_ColorPickerDialogBuilder density(int density) {
		colorPickerView.setDensity(density);
		return this;
	}

	public Pa_ColorPickerDialogBuilder setOnColorSelectedListener(Pa_OnColorSelectedListener onColorSelectedListener) {
		colorPickerView.addOnColorSelectedListener(onColorSelectedListener);
		return this;
	}

	/** The listener gets the selected colour, and it alone as the colour list. */
	public Pa_ColorPickerDialogBuilder setPositiveButton(String text, final Pa_ColorPickerClickListener onClickListener) {
		builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int selectedColor = colorPickerView.getSelectedColor();
				onClickListener.onClick(dialog, selectedColor, new Integer[]{selectedColor});
			}
		});
		return this;
	}

	public Pa_ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener onClickListener) {
		builder.setNegativeButton(text, onClickListener);
		return this;
	}

	public Pa_ColorPickerDialogBuilder showColorEdit(boolean showEdit) {
		isColorEditEnabled = showEdit;
		return this;
	}

	public Pa_ColorPickerDialogBuilder setColorEditTextColor(int argb) {
		colorEditTextColor = argb;
		return this;
	}

	public AlertDialog build() {
		if (isColorEditEnabled) {
			final EditText colorEdit = new EditText(pickerContainer.getContext());
			colorEdit.setSingleLine();
			colorEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
			colorEdit.setTextColor(colorEditTextColor);
			colorEdit.setText(hex(colorPickerView.getSelectedColor()));
			colorEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					try {
						int color = Color.parseColor(s.toString());
						if (color != colorPickerView.getSelectedColor())
							colorPickerView.setSelectedColor(color);
					} catch (IllegalArgumentException e) {
						// Not a colour (yet): the selection stays.
					}
				}
			});
			colorPickerView.addOnColorSelectedListener(new Pa_OnColorSelectedListener() {
				@Override
				public void onColorSelected(int selectedColor) {
					colorEdit.setText(hex(selectedColor));
				}
			});
			pickerContainer.addView(colorEdit, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		return builder.create();
	}

	private static String hex(int color) {
		return String.format(Locale.US, "#%08X", color);
	}
}
