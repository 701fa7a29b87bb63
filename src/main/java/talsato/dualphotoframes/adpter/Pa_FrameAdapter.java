/*
 * Turns a list of items into square thumbnail cells for a grid or list: getView reuses the
 * ImageView it is given or makes a new 72dp one, then hands it to bind to fill. The base bind
 * reads each item as an asset file name inside the folder, and subclasses either pass another
 * folder or override bind entirely. Positions double as item ids.
 */
package talsato.dualphotoframes.adpter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows each image of an assets folder as a square thumbnail, in the order of the names given.
 */
public class Pa_FrameAdapter extends BaseAdapter {

	Context context;
	ArrayList<?> items;
	String folder;

	/**
	 * Names are looked up under assets/frame_list.
	 */
	public Pa_FrameAdapter(Context context, ArrayList<String> names) {
		this(context, names, "frame_list");
	}

	/**
	 * Package-private so subclasses can pass any item type and folder; the folder may be null when
	 * bind is overridden and never reads assets.
	 */
	Pa_FrameAdapter(Context context, ArrayList<?> items, String folder) {
		this.context = context;
		this.items = items;
		this.folder = folder;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Any convertView passed back here came from this getView, so the cast holds.
		ImageView iv = (ImageView) view;
		if (iv == null) {
			// 72dp in pixels, e.g. density 2.0 gives a 144 px square.
			int size = (int) (72 * context.getResources().getDisplayMetrics().density);
			iv = new ImageView(context);
			iv.setLayoutParams(new ViewGroup.LayoutParams(size, size));
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		bind(iv, position);
		return iv;
	}

	/** Shows the asset folder/&lt;name&gt; of the item. */
	void bind(ImageView iv, int position) {
		try {
			// The item's toString is the file name, e.g. folder "sticker" and item "a.png" open
			// "sticker/a.png".
			InputStream in = context.getAssets().open(folder + "/" + items.get(position));
			iv.setImageDrawable(Drawable.createFromStream(in, null));
			in.close();
		} catch (Exception e) {
			// A recycled cell would otherwise keep the previous item's picture.
			iv.setImageDrawable(null);
		}
	}
}
