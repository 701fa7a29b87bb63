package talsato.dualphotoframes.butterfly;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * An image sticker that fills its parent and draws its bitmap there through a matrix, starting
 * centred (shrunk to fit when larger than the view). In edit it outlines the bitmap and shows a
 * delete handle at its top-left corner and a rotate/scale handle at its bottom-right corner.
 * Touches are in this view's own coordinates; a touch on neither the bitmap nor a handle is not
 * taken, so the views below get it.
 */
public class Pa_StickerViews extends View {

	private static final int NONE = 0, DRAG = 1, ROTATE = 2;

	private Bitmap mBitmap;
	private final Matrix mMatrix = new Matrix();
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mDeletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mRotatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Radius of both handles, drawn and touched. */
	private final float mRadius;
	private final int mTouchSlop;
	private boolean mInEdit;
	private boolean mPlaced;
	private int mMode = NONE;
	private float mDownX, mDownY, mLastX, mLastY;
	private boolean mMoved;
	private OperationListener mListener;

	public Pa_StickerViews(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		mRadius = 14 * density;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(2 * density);
		mBorderPaint.setColor(Color.WHITE);
		mDeletePaint.setColor(Color.RED);
		mRotatePaint.setColor(Color.BLUE);
	}

	public void setImageBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		mPlaced = false;
		place();
		invalidate();
	}

	public void setOperationListener(OperationListener listener) {
		mListener = listener;
	}

	/** Shows or hides the border and both handles. */
	public void setInEdit(boolean inEdit) {
		mInEdit = inEdit;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		place();
	}

	/** Centres a newly set bitmap once the view has a size. */
	private void place() {
		if (mPlaced || mBitmap == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		int bw = mBitmap.getWidth(), bh = mBitmap.getHeight();
		float scale = Math.min(1f, Math.min(getWidth() / (float) bw, getHeight() / (float) bh));
		mMatrix.setScale(scale, scale);
		mMatrix.postTranslate((getWidth() - bw * scale) / 2f, (getHeight() - bh * scale) / 2f);
		mPlaced = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap == null) {
			return;
		}
		canvas.save();
		canvas.concat(mMatrix);
		canvas.drawBitmap(mBitmap, 0, 0, null);
		drawContent(canvas, mBitmap.getWidth(), mBitmap.getHeight());
		canvas.restore();
		if (mInEdit) {
			float[] c = corners();
			Path border = new Path();
			border.moveTo(c[0], c[1]);
			border.lineTo(c[2], c[3]);
			border.lineTo(c[4], c[5]);
			border.lineTo(c[6], c[7]);
			border.close();
			canvas.drawPath(border, mBorderPaint);
			canvas.drawCircle(c[0], c[1], mRadius, mDeletePaint);
			float d = mRadius / 2;
			canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, mBorderPaint);
			canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, mBorderPaint);
			canvas.drawCircle(c[4], c[5], mRadius, mRotatePaint);
		}
	}

	/** Draws over the bitmap; the canvas is in bitmap coordinates (0..width, 0..height). */
	protected void drawContent(Canvas canvas, int width, int height) {
	}

	/** The bitmap's corners in view coordinates: top-left, top-right, bottom-right, bottom-left. */
	private float[] corners() {
		float w = mBitmap.getWidth(), h = mBitmap.getHeight();
		float[] pts = {0, 0, w, 0, w, h, 0, h};
		mMatrix.mapPoints(pts);
		return pts;
	}

	private boolean inside(float x, float y) {
		Matrix inverse = new Matrix();
		if (!mMatrix.invert(inverse)) {
			return false;
		}
		float[] p = {x, y};
		inverse.mapPoints(p);
		return p[0] >= 0 && p[1] >= 0 && p[0] <= mBitmap.getWidth() && p[1] <= mBitmap.getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (mBitmap == null) {
					return false;
				}
				float[] c = corners();
				mDownX = mLastX = x;
				mDownY = mLastY = y;
				mMoved = false;
				if (mInEdit && Math.hypot(x - c[0], y - c[1]) <= mRadius) {
					mMode = NONE;
					onDeleteTouched();
				} else if (mInEdit && Math.hypot(x - c[4], y - c[5]) <= mRadius) {
					mMode = ROTATE;
				} else if (inside(x, y)) {
					if (!mInEdit) {
						onEditTouched();
					}
					onTopTouched();
					mMode = DRAG;
				} else {
					return false;
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				if (Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
					mMoved = true;
				}
				if (mMode == DRAG) {
					mMatrix.postTranslate(x - mLastX, y - mLastY);
				} else if (mMode == ROTATE && !rotateAndScale(x, y)) {
					return true;
				}
				mLastX = x;
				mLastY = y;
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
				if (mMode == DRAG && !mMoved) {
					onClickTouched();
				}
				mMode = NONE;
				return true;
			case MotionEvent.ACTION_CANCEL:
				mMode = NONE;
				return true;
		}
		return true;
	}

	/**
	 * Turns and scales about the bitmap's centre, as the handle moves from the last point to
	 * (x, y). The handle cannot come nearer the centre than its radius, so the sticker never
	 * shrinks to nothing; such a move is left out (false).
	 */
	private boolean rotateAndScale(float x, float y) {
		float[] centre = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
		mMatrix.mapPoints(centre);
		double oldDist = Math.hypot(mLastX - centre[0], mLastY - centre[1]);
		double newDist = Math.hypot(x - centre[0], y - centre[1]);
		if (oldDist < 1 || newDist < mRadius) {
			return false;
		}
		float scale = (float) (newDist / oldDist);
		float degrees = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0])
				- Math.atan2(mLastY - centre[1], mLastX - centre[0]));
		mMatrix.postScale(scale, scale, centre[0], centre[1]);
		mMatrix.postRotate(degrees, centre[0], centre[1]);
		return true;
	}

	/** Called on a down on the delete handle. */
	protected void onDeleteTouched() {
		if (mListener != null) {
			mListener.onDeleteClick();
		}
	}

	/** Called on a down on the bitmap while not in edit. */
	protected void onEditTouched() {
		if (mListener != null) {
			mListener.onEdit(this);
		}
	}

	/** Called on every down on the bitmap. */
	protected void onTopTouched() {
		if (mListener != null) {
			mListener.onTop(this);
		}
	}

	/** Called when a touch on the bitmap ends without moving past the touch slop. */
	protected void onClickTouched() {
	}

	public interface OperationListener {
		void onDeleteClick();

		void onEdit(Pa_StickerViews stickerView);

		void onTop(Pa_StickerViews stickerView);
	}
}
