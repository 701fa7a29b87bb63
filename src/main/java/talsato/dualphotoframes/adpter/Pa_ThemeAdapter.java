package talsato.dualphotoframes.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import talsato.dualphotoframes.model.Pa_FrameModel;

/**
 * Shows the thumbnail drawable of each theme.
 */
public class Pa_ThemeAdapter extends BaseAdapter {

	Context context;
	ArrayList<Pa_FrameModel> themes;

	public Pa_ThemeAdapter(Context context, ArrayList<Pa_FrameModel> themes) {
		this.context = context;
		this.themes = themes;
	}

	@Override
	public int getCount() {
		return themes.size();
	}

	@Override
	public Object getItem(int position) {
		return themes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ImageView iv = (ImageView) view;
		if (iv == null) {
			int size = (int) (64 * context.getResources().getDisplayMetrics().density);
			iv = new ImageView(context);
			iv.setLayoutParams(new ViewGroup.LayoutParams(size, size));
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		iv.setImageResource(themes.get(position).getThumbId());
		return iv;
	}
}
