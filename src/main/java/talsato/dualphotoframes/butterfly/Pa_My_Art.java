/*
 * Grid gallery of the .jpg files in the app's external storage folder, the one Pa_MainActivity
 * creates. onResume rebuilds the list, reverses it and sets a new Pa_All_adapter each time, so
 * returning here picks up newly saved images. Tapping an image opens Pa_LastActivity with its path
 * under "key" and shows the interstitial if it has loaded. Back finishes this screen and brings
 * Pa_MainActivity forward.
 */
package talsato.dualphotoframes.butterfly;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import talsato.dualphotoframes.util.Pa_Util;

public class Pa_My_Art extends Activity
{
	GridView my_art;
	/**
	 * Filled by get_my_art; onResume rebuilds it, and the click handler indexes it by grid
	 * position.
	 */
	ArrayList<Uri> my_list=new ArrayList<Uri>();
	
	ArrayList<Uri> my_list1=new ArrayList<Uri>();
	InterstitialAd entryInterstitialAd;
	ImageButton back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pa_activity_my__art);
		
		entryInterstitialAd = new InterstitialAd(this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);
		
		AdView banAdView = findViewById(R.id.adView);
		AdRequest bannerAdRequest = new AdRequest.Builder().build();
		banAdView.loadAd(bannerAdRequest);


		// Loaded here and then cleared and reloaded in onResume, which always follows onCreate.
		get_my_art(my_list);
		my_art = findViewById(R.id.my_art);
		
		back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		
		my_art.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long l) {
				Intent intent = new Intent(Pa_My_Art.this, Pa_LastActivity.class);
				// The Uri came from Uri.parse on an absolute path, so this extra is that plain
				// path with no scheme.
				intent.putExtra("key",my_list.get(pos).toString());
				startActivity(intent);
				if(entryInterstitialAd.isLoaded())
				{
					entryInterstitialAd.show();
				}
			}
		});
	}

	
	/**
	 * Appends to the given list only names ending in ".jpg" (case-sensitive), skipping paths
	 * already present.
	 */
	public void get_my_art(ArrayList<Uri> list) 
	{
		String path = Environment.getExternalStorageDirectory()+"/"+ Pa_Util.getAppName(Pa_My_Art.this);
		  File f = new File(path);
		  File[] f_list=f.listFiles();
		  // listFiles() returns null when the folder is missing or unreadable
		  if(f_list==null)
		  {
			  return;
		  }
		  for(int i=0;i<f_list.length;i++)
		  {
			  if(f_list[i].toString().endsWith(".jpg"))
			  {
				  if(!list.contains(Uri.parse(f_list[i].getAbsolutePath())))
				  {
					  list.add(Uri.parse((f_list[i].getAbsolutePath())));
				  }
			  }
		  }
	}
	
	@Override
	protected void onResume() 
	{
		// Removing the list's own elements empties it before the reload.
		my_list.removeAll(my_list);
		get_my_art(my_list);
		// This check runs after the reload, so it reflects the folder as it is now.
		if(my_list.size()==0)
		{
			Pa_Util.show_Text(Pa_My_Art.this, "you don't have any art.!!!!!");
		}
		// Reversed before building the adapter, so grid positions match the my_list order the
		// click handler uses.
		Collections.reverse(my_list);
		Pa_All_adapter adapter = new Pa_All_adapter(Pa_My_Art.this, my_list);
		my_art.setAdapter(adapter);	 
		super.onResume();
	}
	
		@Override
	public void onBackPressed() {
		finish();
		// CLEAR_TOP clears any activities above an existing Pa_MainActivity in the task and brings
		// it forward.
		Intent newIntent = new Intent(Pa_My_Art.this, Pa_MainActivity.class);
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(newIntent);
		if (entryInterstitialAd.isLoaded()) {
			entryInterstitialAd.show();
		}
	}

}
