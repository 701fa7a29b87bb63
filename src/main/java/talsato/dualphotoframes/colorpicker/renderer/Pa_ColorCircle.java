package talsato.dualphotoframes.colorpicker.renderer;

import android.graphics.Color;

/**
 * One colour dot of the wheel: its centre and radius on the canvas, its colour and that colour's HSV.
 */
public class Pa_ColorCircle {
	public final float x, y, radius;
	public final int color;
	public final float[] hsv = new float[3];

	public Pa_ColorCircle(float x, float y, float radius, int color) {
		this.x = x;
		this.y = y;
		this.radius = radius;
		this.color = color;
		Color.colorToHSV(color, hsv);
	}

	/** Squared distance to a point. */
	public double sqDist(float px, float py) {
		return (x - px) * (x - px) + (y - py) * (y - py);
	}
}
