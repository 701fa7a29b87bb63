/*
 * Grid adapter that shows a list of image URIs in equal cells sized from the screen width, reusing
 * rows through a Holder kept as the row's tag.
 */
package talsato.dualphotoframes.butterfly;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class Pa_All_adapter extends BaseAdapter {

	Context context;
	ArrayList<Uri> my_img;
	int height,width=0;

	
	public Pa_All_adapter(Context context,ArrayList<Uri>my_img) {
		this.context = context;
		this.my_img=my_img;

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		width = dm.widthPixels;

		// height is taken before width is overwritten, so it is a quarter of the screen, not of a
		// third: on a 1080-pixel screen cells are 360 wide and 270 high.
		height=width/4;
		width=width/3;

	}

	@Override
	public int getCount() {
			return my_img.size();
	}

	/**
	 * getItem and getItemId return null and 0 for every position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder = null;

			View row = view;

			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					row = inflater.inflate(R.layout.pa_all_img, parent, false);
				holder = new Holder(row);
				row.setTag(holder);
			}
			else {
				holder = (Holder) row.getTag();
			}

			// Sizes are set on every bind, not only on inflate, so recycled rows also get the cell
			// size.
			holder.frame.setLayoutParams(new LinearLayout.LayoutParams(width, height));
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
			holder.imageView.setLayoutParams(params);
			holder.imageView.setImageURI(my_img.get(position));
			return row;
	}

	class Holder {

		ImageView imageView;
		FrameLayout frame;
		
		public Holder(View v) {
			imageView = v.findViewById(R.id.all_img_view);
			frame=v.findViewById(R.id.frame);
		}
	}
}
