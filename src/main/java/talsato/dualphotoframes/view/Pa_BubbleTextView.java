package talsato.dualphotoframes.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import talsato.dualphotoframes.butterfly.Pa_StickerViews;

/**
 * A text bubble: a sticker whose (transparent) bitmap sizes it, with its text drawn centred over
 * the bitmap, turning and scaling with it. The text is half the bitmap's height tall, smaller
 * when it would not fit nine tenths of the bitmap's width. Its events go to its own
 * OperationListener, which also hears taps.
 */
public class Pa_BubbleTextView extends Pa_StickerViews {

	private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private String mText = "";
	private OperationListener mListener;

	/**
	 * @param textColor the starting text colour
	 * @param id        the view id to give the bubble; 0 gives none
	 */
	public Pa_BubbleTextView(Context context, int textColor, long id) {
		super(context);
		mTextPaint.setColor(textColor);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		if (id != 0) {
			setId((int) id);
		}
	}

	public void setText(String text) {
		mText = text == null ? "" : text;
		invalidate();
	}

	public void setTextColor(int color) {
		mTextPaint.setColor(color);
		invalidate();
	}

	/** A null typeface is the default one. */
	public void setTextTypeface(Typeface typeface) {
		mTextPaint.setTypeface(typeface);
		invalidate();
	}

	public void setOperationListener(OperationListener listener) {
		mListener = listener;
	}

	@Override
	protected void drawContent(Canvas canvas, int width, int height) {
		float size = height / 2f;
		mTextPaint.setTextSize(size);
		float textWidth = mTextPaint.measureText(mText);
		if (textWidth > width * 0.9f) {
			mTextPaint.setTextSize(size * width * 0.9f / textWidth);
		}
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		canvas.drawText(mText, width / 2f, height / 2f - (fm.ascent + fm.descent) / 2f, mTextPaint);
	}

	@Override
	protected void onDeleteTouched() {
		if (mListener != null) {
			mListener.onDeleteClick();
		}
	}

	@Override
	protected void onEditTouched() {
		if (mListener != null) {
			mListener.onEdit(this);
		}
	}

	@Override
	protected void onTopTouched() {
		if (mListener != null) {
			mListener.onTop(this);
		}
	}

	@Override
	protected void onClickTouched() {
		if (mListener != null) {
			mListener.onClick(this);
		}
	}

	public interface OperationListener {
		void onDeleteClick();

		void onEdit(Pa_BubbleTextView bubbleTextView);

		void onClick(Pa_BubbleTextView bubbleTextView);

		void onTop(Pa_BubbleTextView bubbleTextView);
	}
}
