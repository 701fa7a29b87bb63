/*
 * Supplies a list with one row per font base name, each row showing the word "Text" in white,
 * drawn in the font loaded from assets at fonts/<name>.ttf. Rows are recycled through a ViewHolder
 * kept in the view's tag, so the TextView lookup happens once per inflated row.
 */
package talsato.dualphotoframes.butterfly;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class Pa_FontListAdapter extends BaseAdapter {

	String []	fontList;
	Context mContext;
	LayoutInflater inflater;
	
	
	public Pa_FontListAdapter(Context c, String[] fonts) {
		fontList = fonts;
		mContext = c;
		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return fontList.length;
	}

	@Override
	public String getItem(int i) {
		// Appends the extension so callers get the asset file name, e.g. "abc" becomes "abc.ttf".
		return fontList[i]+".ttf";
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		View v = view;
		ViewHolder viewHolder;
		if (view == null) {
			v = inflater.inflate(R.layout.pa_list_fonts, null);
			viewHolder = new ViewHolder(v);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}

		// A typeface is built from assets on every bind, so each entry in fontList must match a
		// file under fonts/ once ".ttf" is added.
		viewHolder.text.setTypeface(Typeface.createFromAsset(mContext.getAssets(),  "fonts/"+fontList[i] +".ttf"));
		viewHolder.text.setText("Text");
		viewHolder.text.setTextColor(Color.WHITE);
		return v;
	}
	
	public static class ViewHolder {

		public TextView text;
			
		public ViewHolder(View view) {
			text = view.findViewById(R.id.txtFont);
		}

	}
}
