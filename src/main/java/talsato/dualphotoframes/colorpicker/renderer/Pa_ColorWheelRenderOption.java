package talsato.dualphotoframes.colorpicker.renderer;

import android.graphics.Canvas;

/**
 * What a renderer draws with: ring count, outline width in px and the canvas,
 * whose size the wheel fills.
 */
public class Pa_ColorWheelRenderOption {
	public int density;
	public float strokeWidth;
	public Canvas targetCanvas;
}
