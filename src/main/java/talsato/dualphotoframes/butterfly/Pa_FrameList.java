package talsato.dualphotoframes.butterfly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import talsato.dualphotoframes.adpter.Pa_FrameAdapter;
import talsato.dualphotoframes.model.Pa_FrameModel;
import talsato.dualphotoframes.util.Pa_Util;

public class Pa_FrameList extends Activity {

	ImageButton back;

	private Pa_FrameAdapter frameAdapter;

	ArrayList<Pa_FrameModel> frameList;
	private Pa_HorizontalListView grid_Frame;

	String[] images;

	ArrayList<Uri> my_list = new ArrayList<Uri>();
	ArrayList<Bitmap> frameBitmaps = new ArrayList<Bitmap>();

	private String[] frameNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pa_activity_frame_list);
		// Fills my_list with asset URIs and frameBitmaps with decoded bitmaps before frameNames is read.
		listFiles("frame_list");
		back = findViewById(R.id.back);
		try {
			// frameNames must be set before getFrames runs. If listing throws here, it stays null
			// and getFrames fails on its length.
			frameNames = getApplicationContext().getAssets().list("frame_list");
		} catch (IOException e1) {

			e1.printStackTrace();
		}

		System.out.println("LISt " + my_list.toString());
		grid_Frame = findViewById(R.id.grid_Frame);
		frameAdapter = new Pa_FrameAdapter(this, getFrames());
		grid_Frame.setAdapter(frameAdapter);
		new Pa_Frame_List_Adapter(Pa_FrameList.this, frameBitmaps);
		grid_Frame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				Intent intent = new Intent(Pa_FrameList.this,
						Pa_Custome_Image.class);
				// The position indexes frame_list in asset listing order, which is the same order
				// getFrames copies.
				intent.putExtra("demo_key", position);
				Pa_Cons.SELECTED_FRAME_ID = position;
				startActivity(intent);
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	private void listFiles(String dirFrom) {
		try {
			Uri uri = null;
			// Always lists the fixed "frame_list" folder. dirFrom only affects the URI built
			// below.
			images = this.getAssets().list("frame_list");
			if (images != null) {

				for (int i = 0; i < images.length; i++) {
					InputStream inputstream = this.getAssets().open(
							"frame_list/" + images[i]);
					uri = Uri.parse("file:///" + "android_asset" + "/" + dirFrom
							+ "/" + images[i]);
					my_list.add(uri);
					Bitmap bitmap;
					Drawable drawable = Drawable.createFromStream(inputstream,
							null);
					inputstream.close();
					// The cast assumes every asset decodes to a BitmapDrawable. Any exception for
					// one file ends the whole loop, so files after it get neither a URI nor a
					// bitmap.
					bitmap = ((BitmapDrawable) drawable).getBitmap();
					frameBitmaps.add(bitmap);
				}
			}
		} catch (Exception e) {
			// The failure is only shown to the user as text, and onCreate carries on with whatever
			// was collected.
			Pa_Util
					.show_Text(Pa_FrameList.this, e.toString());
		}

	}

	public ArrayList<String> getFrames() {

		ArrayList<String> frames = new ArrayList<String>();
		for (int i = 0; i < frameNames.length; i++) {
			frames.add(frameNames[i]);
		}
		return frames;
	}

	@Override
	public void onBackPressed() {

		finish();
		Intent newIntent = new Intent(Pa_FrameList.this,
				Pa_MainActivity.class);
		// NEW_TASK with CLEAR_TOP brings an existing main activity forward and removes the
		// activities above it, instead of stacking a second copy.
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(newIntent);
	}

	/**
	 * Returns true only when an active network exists and is connected or connecting. It returns
	 * false when there is no active network.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
}
