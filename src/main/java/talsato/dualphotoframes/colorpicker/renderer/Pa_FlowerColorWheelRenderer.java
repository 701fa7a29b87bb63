package talsato.dualphotoframes.colorpicker.renderer;

/**
 * Circles growing from a quarter of the ring spacing in the middle to 0.6 of it outside.
 */
public class Pa_FlowerColorWheelRenderer extends Pa_AbsColorWheelRenderer {
	@Override
	protected float circleRadius(float p, float spacing) {
		return spacing * (0.25f + 0.35f * p);
	}
}
