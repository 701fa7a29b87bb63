package talsato.dualphotoframes.stickerview;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose text size is an upper bound: on each layout after a text or size change, the
 * largest size between the minimum and that bound whose text fits the view (and its line limit)
 * is used.
 */
public class Pa_AutoResizeTextView extends TextView
{

	/** Sizes in px. maxTextSize is the last size set from outside. */
	private float maxTextSize, minTextSize;
	private boolean needsResize, fitting;

	public Pa_AutoResizeTextView(Context context)
	{
		super(context);
		maxTextSize = getTextSize();
		minTextSize = sp(12);
	}

	/** The floor for shrinking, in sp like setTextSize(float). */
	public void setMinTextSize(float minTextSize)
	{
		this.minTextSize = sp(minTextSize);
		needsResize = true;
		requestLayout();
	}

	@Override
	public void setTextSize(int unit, float size)
	{
		super.setTextSize(unit, size);
		if (!fitting) {
			maxTextSize = getTextSize();
			needsResize = true;
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
	{
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		needsResize = true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw || h != oldh)
			needsResize = true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		if (needsResize)
			fitText(right - left, bottom - top);
		super.onLayout(changed, left, top, right, bottom);
	}

	/** Binary search for the largest fitting size, to within half a pixel. */
	private void fitText(int width, int height)
	{
		int w = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
		int h = height - getCompoundPaddingTop() - getCompoundPaddingBottom();
		if (w <= 0 || h <= 0 || getText().length() == 0)
			return;
		needsResize = false;
		float low = Math.min(minTextSize, maxTextSize), high = maxTextSize;
		if (!fits(high, w, h)) {
			while (high - low > 0.5f) {
				float mid = (low + high) / 2;
				if (fits(mid, w, h))
					low = mid;
				else
					high = mid;
			}
			high = low;
		}
		if (high != getTextSize()) {
			fitting = true;
			setTextSize(TypedValue.COMPLEX_UNIT_PX, high);
			fitting = false;
		}
	}

	private boolean fits(float size, int w, int h)
	{
		TextPaint paint = new TextPaint(getPaint());
		paint.setTextSize(size);
		CharSequence text = getText();
		StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, w)
				.setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
				.setIncludePad(getIncludeFontPadding())
				.build();
		int maxLines = getMaxLines();
		return (maxLines <= 0 || layout.getLineCount() <= maxLines) && layout.getHeight() <= h;
	}

	private float sp(float sp)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
	}
}
