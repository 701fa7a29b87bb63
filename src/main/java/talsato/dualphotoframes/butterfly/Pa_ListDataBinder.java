/*
 * Backs a font picker list. Each row's TextView gets a typeface loaded from fonts/ in assets
 * together with its display name, and the ViewHolder is reused through the view's tag. Unlike
 * Pa_FontListAdapter, the file names here must already include their extension.
 */
package talsato.dualphotoframes.butterfly;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Row i shows fontNames[i] in the font fontFiles[i]. The count comes from fontFiles, so fontNames
 * must be at least as long.
 */
public class Pa_ListDataBinder extends BaseAdapter{
	
	/**
	 * Reassigned on every getView call, so it only refers to the last bound row.
	 */
	ViewHolder holder;
	LayoutInflater inflater;
	private String []fontFiles;
	private String [] fontNames;
	private Context mContext;

	
	public Pa_ListDataBinder(Context c, String[] fontFiles ,String[] fontNames)
	{
		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fontFiles=fontFiles ;
		this.fontNames=fontNames;
		mContext=c;
		
	}
	
	@Override
	public int getCount() {
		
		return fontFiles.length ;
	}
	
	@Override
	public Object getItem(int position) {

		// Every row returns a null item and id 0, so neither can tell rows apart.
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View vi=convertView;
		if(convertView==null)
		{
			// Inflating with a null parent drops the root layout params declared in the row XML.
			vi = inflater.inflate(R.layout.pa_list_row, null);
			holder = new ViewHolder();
			holder.tv =vi.findViewById(R.id.tvCategory);
			vi.setTag(holder);
		}else
		{
			holder = (ViewHolder) vi.getTag();
		}
		
		Typeface face = Typeface.createFromAsset(mContext.getAssets(),  "fonts/"+fontFiles[position]);
		holder.tv.setTypeface(face);
		// The string concatenation turns a null name into the text "null" instead of throwing.
		holder.tv.setText(""+fontNames[position]);
		return vi;
	}
	static class ViewHolder {
		TextView tv;
	}

}
