/*
 * Builds a four-column GridView of fixed colour swatches. The adapter reads COLORS for the count,
 * for each item and for each cell's background, so the grid's order and content follow that array
 * alone. The caller places the grid and can read a tapped cell's colour through getItem.
 */
package talsato.dualphotoframes.butterfly;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * A grid of colour cells; each item is its colour as an Integer.
 */
public class Pa_Frame_ColorPicker {

	/**
	 * Sixteen entries, which fill exactly four rows of four.
	 */
	static final int[] COLORS = { Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE,
			Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.GRAY, 0xFFFF8800, 0xFF8800FF, 0xFF00AA55,
			0xFF884400, 0xFFFF88AA, 0xFF004488, 0xFF88CCFF };

	public static GridView getColorPicker(final Context context) {
		GridView grid = new GridView(context);
		grid.setNumColumns(4);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return COLORS.length;
			}

			@Override
			public Object getItem(int position) {
				return COLORS[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				// A recycled cell keeps its layout params; only its colour is set again below.
				if (view == null) {
					view = new View(context);
					// GridView children take AbsListView params: the width fills the column, the
					// height is 56dp in pixels.
					view.setLayoutParams(new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							(int) (56 * context.getResources().getDisplayMetrics().density)));
				}
				view.setBackgroundColor(COLORS[position]);
				return view;
			}
		});
		return grid;
	}
}
