package talsato.dualphotoframes.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A movable sticker: the main view sits in a bordered frame with three round handles, delete
 * (top left, red), flip (top right, blue) and scale (bottom right, green), children 1 to 3 after
 * the border frame and with those words as content descriptions. Dragging the sticker
 * moves it by translation, dragging the scale handle resizes its layout params, and every touch
 * first tells the OnTouchSticker.
 */
public abstract class Pa_StickerView extends FrameLayout
{

	public interface OnTouchSticker
	{
		void onTouchedSticker();
	}

	/** Handle diameter and starting sticker size, in dp. */
	private static final int HANDLE_DP = 24, WIDTH_DP = 240, HEIGHT_DP = 120;

	private final OnTouchSticker onTouchSticker;
	private FrameLayout frameBorder;
	private ImageView ivDelete, ivFlip, ivScale;
	private float lastX, lastY;

	public Pa_StickerView(Context context, OnTouchSticker onTouchSticker)
	{
		this(context, null, 0, onTouchSticker);
	}

	public Pa_StickerView(Context context, AttributeSet attrs, OnTouchSticker onTouchSticker)
	{
		this(context, attrs, 0, onTouchSticker);
	}

	public Pa_StickerView(Context context, AttributeSet attrs, int defStyle, OnTouchSticker onTouchSticker)
	{
		super(context, attrs, defStyle);
		this.onTouchSticker = onTouchSticker;
		int handle = dp(HANDLE_DP);
		// The handles exist before getMainView() runs, since subclasses may reach the flip one there.
		ivDelete = handle(0xFFE53935, Gravity.TOP | Gravity.LEFT, "delete");
		ivFlip = handle(0xFF1E88E5, Gravity.TOP | Gravity.RIGHT, "flip");
		ivScale = handle(0xFF43A047, Gravity.BOTTOM | Gravity.RIGHT, "scale");

		frameBorder = new FrameLayout(context);
		GradientDrawable border = new GradientDrawable();
		border.setColor(Color.TRANSPARENT);
		border.setStroke(dp(1), Color.WHITE, dp(4), dp(3));
		frameBorder.setBackground(border);
		LayoutParams borderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		borderParams.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
		View main = getMainView();
		if (main.getLayoutParams() == null)
			main.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		frameBorder.addView(main);
		addView(frameBorder, borderParams);
		addView(ivDelete);
		addView(ivFlip);
		addView(ivScale);
		setLayoutParams(new ViewGroup.MarginLayoutParams(dp(WIDTH_DP), dp(HEIGHT_DP)));

		ivDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getParent() != null)
					((ViewGroup) getParent()).removeView(Pa_StickerView.this);
			}
		});
		ivFlip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				View main = getMainView();
				main.setScaleX(main.getScaleX() < 0 ? 1f : -1f);
			}
		});
		ivScale.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return scaleTouch(event);
			}
		});
	}

	public abstract View getMainView();

	public ImageView getImageViewFlip()
	{
		return ivFlip;
	}

	/** Called while the scale handle is dragged, with true as the sticker grows. */
	protected void onScaling(boolean scaleUp)
	{
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && onTouchSticker != null)
			onTouchSticker.onTouchedSticker();
		return super.dispatchTouchEvent(event);
	}

	/** Raw coordinates are used, so the moving view does not shift the reference point. */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getRawX();
				lastY = event.getRawY();
				return true;
			case MotionEvent.ACTION_MOVE:
				setTranslationX(getTranslationX() + event.getRawX() - lastX);
				setTranslationY(getTranslationY() + event.getRawY() - lastY);
				lastX = event.getRawX();
				lastY = event.getRawY();
				return true;
			default:
				return true;
		}
	}

	/** Width and height grow by the finger's movement, never below twice the handle size. */
	private boolean scaleTouch(MotionEvent event)
	{
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			lastX = event.getRawX();
			lastY = event.getRawY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
			lastX = event.getRawX();
			lastY = event.getRawY();
			ViewGroup.LayoutParams params = getLayoutParams();
			int oldWidth = params.width > 0 ? params.width : getWidth();
			int oldHeight = params.height > 0 ? params.height : getHeight();
			int min = dp(HANDLE_DP) * 2;
			params.width = Math.max(min, oldWidth + Math.round(dx));
			params.height = Math.max(min, oldHeight + Math.round(dy));
			setLayoutParams(params);
			if (params.width + params.height != oldWidth + oldHeight)
				onScaling(params.width + params.height > oldWidth + oldHeight);
		}
		return true;
	}

	private ImageView handle(int color, int gravity, String description)
	{
		ImageView iv = new ImageView(getContext());
		iv.setContentDescription(description);
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(color);
		dot.setStroke(dp(2), Color.WHITE);
		iv.setImageDrawable(dot);
		iv.setLayoutParams(new LayoutParams(dp(HANDLE_DP), dp(HANDLE_DP), gravity));
		return iv;
	}

	private int dp(int dp)
	{
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics()));
	}
}
