/*
 * Shows an image whose URI string arrives in the "key" extra, and loads a banner ad and an
 * interstitial ad on entry. The delete, share and back actions each show the interstitial only if
 * it has already finished loading. Back finishes this screen and restarts Pa_My_Art.
 */
package talsato.dualphotoframes.butterfly;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import talsato.dualphotoframes.util.Pa_Util;

public class Pa_LastActivity extends Activity {

	ImageView iv;
	ImageButton back;
	com.google.android.gms.ads.InterstitialAd entryInterstitialAd;
	Uri main_uri;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pa_activity_last);

		entryInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);
		
		AdView banAdView = findViewById(R.id.adView);
		AdRequest bannerAdRequest = new AdRequest.Builder().build();
		banAdView.loadAd(bannerAdRequest);

		iv = findViewById(R.id.main_img);
		back=findViewById(R.id.back);
		// Without extras, main_uri stays null, and both delete and share then fail on toString.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			main_uri = Uri.parse(extras.getString("key"));
			iv.setImageURI(main_uri);
		}

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				onBackPressed();
			}
		});

	}


	public void onClickDelete(View v) {

		// Passes the stored URI string to Pa_Util.delete_file exactly as it was received.
		Pa_Util.delete_file(Pa_LastActivity.this,main_uri.toString());
		if (entryInterstitialAd.isLoaded()) {
			entryInterstitialAd.show();
		}

	}

	public void onClickShare(View v) {
		Pa_Util.share_image_social(Pa_LastActivity.this,Uri.parse("file://"+main_uri.toString()));
		if (entryInterstitialAd.isLoaded()) {
			entryInterstitialAd.show();
		}

	}

	@Override
	public void onBackPressed() {

		finish();
		Intent newIntent = new Intent(Pa_LastActivity.this,
				Pa_My_Art.class);
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(newIntent);

		// The interstitial is shown after the next activity has been started, so it appears over
		// Pa_My_Art.
		if (entryInterstitialAd.isLoaded()) {
			entryInterstitialAd.show();
		}
	}


}
