/*
 * Reuses the square cells of Pa_FrameAdapter but fills each one from the drawable resource id of a
 * Pa_FrameModel, not from an asset file.
 */
package talsato.dualphotoframes.adpter;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;

import talsato.dualphotoframes.model.Pa_FrameModel;

/**
 * Shows the thumbnail drawable of each theme.
 */
public class Pa_ThemeAdapter extends Pa_FrameAdapter {

	public Pa_ThemeAdapter(Context context, ArrayList<Pa_FrameModel> themes) {
		// No folder, because bind below never opens assets.
		super(context, themes, null);
	}

	@Override
	void bind(ImageView iv, int position) {
		iv.setImageResource(((Pa_FrameModel) items.get(position)).getThumbId());
	}
}
