package talsato.dualphotoframes.my_pinch_view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A photo that starts fitted inside the view, centred, and can then be pinch-zoomed about the
 * fingers and dragged. A tap that neither drags past the touch slop nor zooms is a click.
 */
public class Pa_ZoomImageView extends ImageView {

	private final Matrix mMatrix = new Matrix();
	private final ScaleGestureDetector mScaleDetector;
	private final int mTouchSlop;
	private float mDownX, mDownY, mLastX, mLastY;
	private boolean mMoved;

	public Pa_ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float f = detector.getScaleFactor();
				mMatrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(mMatrix);
				mMoved = true;
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/** Scales the picture to fit inside the view and centres it. */
	private void fitImage() {
		Drawable d = getDrawable();
		// The super constructor may set a drawable before this class's fields exist.
		if (mMatrix == null || d == null || getWidth() == 0 || getHeight() == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		float scale = Math.min(getWidth() / dw, getHeight() / dh);
		mMatrix.setScale(scale, scale);
		mMatrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
		setImageMatrix(mMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mScaleDetector.onTouchEvent(ev);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = mLastX = ev.getX();
				mDownY = mLastY = ev.getY();
				mMoved = false;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				mMoved = true;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!mScaleDetector.isInProgress() && ev.getPointerCount() == 1) {
					if (Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > mTouchSlop) {
						mMoved = true;
					}
					// Until the slop is passed the last point stays the down point, so no motion is lost.
					if (mMoved) {
						mMatrix.postTranslate(ev.getX() - mLastX, ev.getY() - mLastY);
						setImageMatrix(mMatrix);
						mLastX = ev.getX();
						mLastY = ev.getY();
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Go on dragging with the finger that stays down, without a jump.
				int keep = ev.getActionIndex() == 0 ? 1 : 0;
				mLastX = ev.getX(keep);
				mLastY = ev.getY(keep);
				break;
			case MotionEvent.ACTION_UP:
				if (!mMoved) {
					performClick();
				}
				break;
		}
		return true;
	}
}
