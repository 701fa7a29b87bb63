/*
 * Maps a wheel type to a new renderer instance: CIRCLE gets the simple renderer and FLOWER gets
 * the flower renderer.
 */
package talsato.dualphotoframes.colorpicker.builder;

import talsato.dualphotoframes.colorpicker.Pa_ColorPickerView;
import talsato.dualphotoframes.colorpicker.renderer.Pa_AbsColorWheelRenderer;
import talsato.dualphotoframes.colorpicker.renderer.Pa_ColorWheelRenderer;
import talsato.dualphotoframes.colorpicker.renderer.Pa_FlowerColorWheelRenderer;
import talsato.dualphotoframes.colorpicker.renderer.Pa_SimpleColorWheelRenderer;

public class Pa_ColorWheelRendererBuilder {
	public static Pa_ColorWheelRenderer getRenderer(Pa_ColorPickerView.WHEEL_TYPE wheelType){
		Pa_AbsColorWheelRenderer renderer = null;
		switch (wheelType){
			case CIRCLE:
				renderer = new Pa_SimpleColorWheelRenderer();
				break;
			case FLOWER:
				renderer = new Pa_FlowerColorWheelRenderer();
				break;
			default:
				// Any other type fails fast here instead of returning null. A null wheelType
				// throws NullPointerException at the switch itself.
				throw new IllegalArgumentException("wrong WHEEL_TYPE");
		}
		return renderer;
	}
}
