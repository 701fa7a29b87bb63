package talsato.dualphotoframes.colorpicker.renderer;

import android.graphics.Canvas;

/**
 * What a renderer draws with: ring count, outline width in px, colour alpha (0..1) and the canvas,
 * whose size the wheel fills.
 */
public class Pa_ColorWheelRenderOption {
	public int density;
	public float strokeWidth;
	public float alpha = 1f;
	public Canvas targetCanvas;
}
