/*
 * Shows a colour as a rounded rectangle: every call to setBackgroundColor builds a fresh shape
 * with that colour and makes it the background.
 */
package talsato.dualphotoframes.butterfly;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A colour swatch with rounded corners: setBackgroundColor fills the rounded shape.
 */
public class Pa_roundcorner extends View {

	public Pa_roundcorner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setBackgroundColor(int color) {
		GradientDrawable shape = new GradientDrawable();
		// 12dp radius in pixels, e.g. 36 px at density 3.
		shape.setCornerRadius(12 * getResources().getDisplayMetrics().density);
		shape.setColor(color);
		// Replaces any earlier background, including a drawable set in layout.
		setBackground(shape);
	}
}
