/*
 * Offers draw, pull, release and sizing calls that do nothing: draw and isFinished always return
 * false, so callers never see anything drawn or finished.
 */
package talsato.dualphotoframes.butterfly;

import android.content.Context;
import android.graphics.Canvas;

public class Pa_EdgeEffectCompat {

	@SuppressWarnings("unused")
	public Pa_EdgeEffectCompat(Context context) {
	}

	public boolean draw(Canvas canvas) {
		return false;
	}

	public boolean isFinished() {
		return false;
	}

	public void onAbsorb(int determineFlingAbsorbVelocity) {
	}

	public void onPull(float deltaDistance) {
	}

	public void onRelease() {
	}

	public void setSize(int renderHeight, int renderWidth) {
	}
}
