package talsato.dualphotoframes.colorpicker.renderer;

/**
 * Circles of one size on every ring.
 */
public class Pa_SimpleColorWheelRenderer extends Pa_AbsColorWheelRenderer {
	@Override
	protected float circleRadius(float p, float spacing) {
		return spacing * 0.45f;
	}
}
