/*
 * RecyclerView adapter that shows a list of image Uris as half-size thumbnails, each with a remove
 * button. Removing an item edits the caller's list in place, asks Pa_Custome_Image to refresh, and
 * hides its done control once a single item remains.
 */
package talsato.dualphotoframes.butterfly;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import talsato.dualphotoframes.util.Pa_Util;

public class Pa_MyFiltterAdapter extends RecyclerView.Adapter<Pa_MyFiltterAdapter.MyViewHolder>
{
private Context mContext;

/**
 * The caller's own list object, so removals here are visible to it.
 */
private ArrayList<Uri> img;

public class MyViewHolder extends RecyclerView.ViewHolder 
{
public Pa_SquareImageView thumbnail;

ImageView remove;
public MyViewHolder(View view) 
{
	super(view);

	thumbnail = view.findViewById(R.id.xyz);
	remove = view.findViewById(R.id.ic_remove);

}
}
public Pa_MyFiltterAdapter(Context context, ArrayList<Uri> img) 
{
mContext = context;
this.img = img;

}
@Override
public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
{
View itemView = LayoutInflater.from(parent.getContext())
.inflate(R.layout.pa_grid_adapter, parent, false);
return new MyViewHolder(itemView);
}

@Override
public void onBindViewHolder(MyViewHolder holder,final int position) 
{
Pa_Util.get_bitmap_from_uri(mContext, img.get(position));
// Decodes the Uri's path as a file, downsampled by option().
holder.thumbnail.setImageBitmap(BitmapFactory.decodeFile(img.get(position).getPath(),option()));
holder.remove.setOnClickListener(new View.OnClickListener() {
		
	@Override
	public void onClick(View v) {
		// position is the value captured when this row was bound.
		img.remove(position);
		Pa_Custome_Image.refresh_Recycle(mContext);
		if(img.size()==1)
		{
			Pa_Custome_Image.done.setVisibility(View.GONE);
		}
	}
});
}

@Override
public int getItemCount()
{
return img.size();
}

public BitmapFactory.Options option(){
	BitmapFactory.Options options = new BitmapFactory.Options();
	// Each side is halved, e.g. a 2000x1000 image decodes to 1000x500, a quarter of the pixels.
	options.inSampleSize=2;
	return options;
}
}
