package talsato.dualphotoframes.stickerview;

import android.content.Context;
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

	@Override
	public View getMainView()
	{
		if (this.iv_main == null) {
			this.iv_main = new ImageView(getContext());
			this.iv_main.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		return this.iv_main;
	}
}
