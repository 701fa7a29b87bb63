package talsato.dualphotoframes.adpter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Thumbnails of the images in assets/sticker.
 */
public class Pa_StickerAdapter extends Pa_FrameAdapter {

	public Pa_StickerAdapter(Context context, ArrayList<String> names) {
		super(context, names, "sticker");
	}
}
