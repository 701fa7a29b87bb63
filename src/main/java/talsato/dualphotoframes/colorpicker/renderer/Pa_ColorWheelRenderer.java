package talsato.dualphotoframes.colorpicker.renderer;

import java.util.List;

/**
 * Lays out and draws the colour circles of a wheel.
 */
public interface Pa_ColorWheelRenderer {

	/** Rebuilds the circle list and draws it on the option's canvas. */
	void draw();

	Pa_ColorWheelRenderOption getRenderOption();

	void initWith(Pa_ColorWheelRenderOption colorWheelRenderOption);

	List<Pa_ColorCircle> getColorCircleList();
}
