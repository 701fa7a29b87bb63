/*
 * Builds a text sticker: a centred, single-line text view that fills the sticker's frame and takes
 * its text, colour and typeface from the setters below. The text view is created lazily by the
 * getMainView override and kept in one field that every other method reads. getMainView must
 * therefore run before setColor or setFont, which use that field directly. A static helper
 * converts pixels to scaled pixels using the display's scaled density.
 */
package talsato.dualphotoframes.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import talsato.dualphotoframes.utility.Pa_Utility;

public class Pa_StickerTextView extends Pa_StickerView
{

	/**
	 * Stays null until getMainView first runs; after that the same instance is returned on every
	 * call.
	 */
	private Pa_AutoResizeTextView tv_main;

	public Pa_StickerTextView(Context context, OnTouchSticker onTouchSticker)
	{
		super(context, onTouchSticker);
	}

	public Pa_StickerTextView(Context context, AttributeSet attrs, OnTouchSticker onTouchSticker)
	{
		super(context, attrs, onTouchSticker);
	}

	public Pa_StickerTextView(Context context, AttributeSet attrs, int defStyle, OnTouchSticker onTouchSticker)
	{
		super(context, attrs, defStyle, onTouchSticker);
	}

	@Override
	public View getMainView() {
		if (this.tv_main == null) {
			// Built only once, so the styling below is applied a single time and is not reset by
			// later calls.
			this.tv_main = new Pa_AutoResizeTextView(getContext());
			// Starts at a large size of 300, with a floor of 30 set by setMinTextSize.
			this.tv_main.setTextSize(300);
			this.tv_main.setGravity(Gravity.CENTER);
			this.tv_main.setMinTextSize(30.0f);
			// Both offsets are zero, so the black shadow of radius 4 sits evenly around each
			// glyph.
			this.tv_main.setShadowLayer(4.0f, 0.0f, 0.0f, Color.BLACK);
			this.tv_main.setLines(1);
			// The text fills the sticker frame.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			layoutParams.gravity = Gravity.CENTER;
			this.tv_main.setLayoutParams(layoutParams);
			// The flip control is hidden for text stickers; the null check covers a frame where
			// that control does not exist.
			if (getImageViewFlip() != null)
				getImageViewFlip().setVisibility(View.GONE);
		}
		return this.tv_main;
	}

	public void setText(String _text)
	{
		if (this.tv_main != null)
			this.tv_main.setText(_text);
		// Text containing a line break gets a two-line limit, overriding the single line set in
		// getMainView.
		if(_text.contains("\n"))
		{
			this.tv_main.setMaxLines(2);
		}
	}

	public String getText()
	{
		// Returns null if getMainView has not yet created the text view.
		String str = null;
		if (this.tv_main != null)
			str = this.tv_main.getText().toString();
		return str;
	}

	public void setColor(int _color)
	{

			this.tv_main.setTextColor(_color);
	}

	public void setFont(String font)
	{
        // Each label is tested with its own if, not else-if, and matching ignores case, so
        // "raleway" and "RALEWAY" give the same typeface. A label that matches no branch leaves
        // the current typeface unchanged.
        if(font.equalsIgnoreCase("Atelas Personal"))
        {
            this.tv_main.setTypeface(Pa_Utility.GetBLACKJAR(getContext()));
        }
        if(font.equalsIgnoreCase("Black Jar"))
        {
            this.tv_main.setTypeface(Pa_Utility.GetBLACKJAR(getContext()));
        }
        if(font.equalsIgnoreCase("BLK CHCRY"))
		{
			this.tv_main.setTypeface(Pa_Utility.GetBLKCHCRY(getContext()));
		}
		if(font.equalsIgnoreCase("Sans serif"))
		{
			this.tv_main.setTypeface(Typeface.SANS_SERIF);
		}
		if(font.equalsIgnoreCase("hemi head"))
		{
			this.tv_main.setTypeface(Pa_Utility.GetHemi_Head(getContext()));
		}
		if(font.equalsIgnoreCase("Jeboy Free"))
		{
			this.tv_main.setTypeface(Pa_Utility.GetJeboyFree(getContext()));
		}

		if(font.equalsIgnoreCase("Laine"))
		{
			this.tv_main.setTypeface(Pa_Utility.GetLaine(getContext()));
		}
		if(font.equalsIgnoreCase("Otfpoc"))
		{
			this.tv_main.setTypeface(Pa_Utility.Getotfpoc(getContext()));
		}
		if(font.equalsIgnoreCase("Raleway"))
		{
			this.tv_main.setTypeface(Pa_Utility.GetRALEWAY(getContext()));
		}
		if(font.equalsIgnoreCase("Rio Glamour"))
		{
			this.tv_main.setTypeface(Pa_Utility.GetRioGlamour(getContext()));
		}
		if(font.equalsIgnoreCase("Script"))
		{
			this.tv_main.setTypeface(Pa_Utility.GetScript(getContext()));
		}
		if(font.equalsIgnoreCase("ShindlerFont"))
		{
			this.tv_main.setTypeface(Pa_Utility.GetShindlerFont(getContext()));
		}
		if(font.equalsIgnoreCase("Sofia"))
		{
			this.tv_main.setTypeface(Pa_Utility.GetSofia_Regular(getContext()));
		}
		if(font.equalsIgnoreCase("Strato"))
		{
			this.tv_main.setTypeface(Pa_Utility.GetStrato_linked(getContext()));
		}
		if(font.equalsIgnoreCase("Sucker Font"))
		{
			this.tv_main.setTypeface(Pa_Utility.Getsucker_font_2013_Juan_Casco(getContext()));
		}
		if(font.equalsIgnoreCase("Too Freakin"))
		{
			this.tv_main.setTypeface(Pa_Utility.GetTooFreakinCuteDemo(getContext()));
		}
		if(font.equalsIgnoreCase("Wind"))
		{
			this.tv_main.setTypeface(Pa_Utility.GetWindsong(getContext()));
		}
		if(font.equalsIgnoreCase("Font Style1"))
		{
			this.tv_main.setTypeface(Pa_Utility.GetFont1(getContext()));
		}
		if(font.equalsIgnoreCase("Font Style2"))
		{
			this.tv_main.setTypeface(Pa_Utility.GetFont2(getContext()));
		}
		if(font.equalsIgnoreCase("Font Style3"))
		{
			this.tv_main.setTypeface(Pa_Utility.GetFont3(getContext()));
		}
		if(font.equalsIgnoreCase("Font Style4"))
		{
			this.tv_main.setTypeface(Pa_Utility.GetFont4(getContext()));
		}
		if(font.equalsIgnoreCase("Font Style5"))
		{
			this.tv_main.setTypeface(Pa_Utility.GetFont5(getContext()));
		}
		// The last three labels map to the platform's built-in families rather than to Pa_Utility
		// loaders.
		if(font.equalsIgnoreCase("Monospace"))
		{
			this.tv_main.setTypeface(Typeface.MONOSPACE);
		}
		if(font.equalsIgnoreCase("Serif"))
		{
			this.tv_main.setTypeface(Typeface.SERIF);
		}
		if(font.equalsIgnoreCase("Normal"))
		{
			this.tv_main.setTypeface(Typeface.DEFAULT);
		}
	}
	/**
	 * Divides by scaledDensity, which includes the user's font-size setting. For example, 60 px at
	 * a scaled density of 3.0 gives 20 sp.
	 */
	public static float pixelsToSp(Context context, float px)
	{
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return px / scaledDensity;
	}

	/**
	 * Adds nothing to the base class's scaling behaviour.
	 */
	@Override
	protected void onScaling(boolean scaleUp)
	{
		super.onScaling(scaleUp);
	}
}
