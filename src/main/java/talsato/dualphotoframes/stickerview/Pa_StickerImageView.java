package talsato.dualphotoframes.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A sticker whose main view is an image.
 */
public class Pa_StickerImageView extends Pa_StickerView
{

	// No initializer: the super constructor creates it through getMainView().
	private ImageView iv_main;

	public Pa_StickerImageView(Context context, OnTouchSticker onTouchSticker)
	{
		super(context, onTouchSticker);
	}

	public Pa_StickerImageView(Context context, AttributeSet attrs, OnTouchSticker onTouchSticker)
	{
		super(context, attrs, onTouchSticker);
	}

	public Pa_StickerImageView(Context context, AttributeSet attrs, int defStyle, OnTouchSticker onTouchSticker)
	{
		super(context, attrs, defStyle, onTouchSticker);
	}

	@Override
	public View getMainView()
	{
		if (this.iv_main == null) {
			this.iv_main = new ImageView(getContext());
			this.iv_main.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		return this.iv_main;
	}

	public void setImageBitmap(Bitmap bmp)
	{
		this.iv_main.setImageBitmap(bmp);
	}
}
