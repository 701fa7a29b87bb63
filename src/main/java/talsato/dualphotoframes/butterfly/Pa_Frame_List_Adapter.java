/*
 * Shows a list of bitmaps in ImageViews, each sized from the default display. Rows are reused
 * through a Holder stored in the view's tag. getItem and getItemId return null and 0 for every
 * position.
 */
package talsato.dualphotoframes.butterfly;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class Pa_Frame_List_Adapter extends BaseAdapter{
	Context context;
	ArrayList<Bitmap> my_img=new ArrayList<Bitmap>();
	
	public Pa_Frame_List_Adapter(Context context,ArrayList<Bitmap> my_img) {
		this.context=context;
		this.my_img=my_img;
		
	}
	
	@Override
	public int getCount() {
		return my_img.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		
		return 0;
	}

	@Override
	public View getView(int pos, View v, ViewGroup par) {
		View row=v;
		LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Holder holder;
		if (v==null) {
			// Passing the parent with attachToRoot false gives the row proper layout params
			// without adding it to the parent yet.
			row=inflater.inflate(R.layout.pa_all_img,par, false);
			holder=new Holder(row);
			row.setTag(holder);
		}else{
			holder = (Holder) row.getTag();
		}
		
		// Each image is half the display height high and half the display width plus 100 pixels
		// wide. On a 1080×1920 display that is 640 wide by 960 high.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth()/2;
		int height = display.getHeight()/2;;
		width = width + 100;

		// The existing layout params are changed in place, so a recycled row is resized again on
		// every bind.
		holder.imageView.getLayoutParams().height = height;
		holder.imageView.getLayoutParams().width = width;

		holder.imageView.setImageBitmap(my_img.get(pos));
		return row;
	}
	class Holder {
		
		ImageView imageView;
		public Holder(View v) {
			imageView = v.findViewById(R.id.all_img_view);
			
		
		}
	}

}
