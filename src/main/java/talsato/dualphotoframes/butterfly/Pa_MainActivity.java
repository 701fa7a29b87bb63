/*
 * Home screen with two buttons that open the frame list and the saved-art gallery, each followed
 * by an interstitial ad once it has loaded, plus a horizontal strip promoting other apps. When
 * online, it sets up the image loader and then either reuses promo lists already held in static
 * fields of Pa_Icon_Utils or starts GetImagebennerIcon. That task fetches package and name arrays
 * in the background, keeps only packages not installed here, and attaches SimpleAdapter on
 * success. Tapping a promo row or its install button records a click and opens that app's store
 * listing.
 */
package talsato.dualphotoframes.butterfly;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import talsato.dualphotoframes.addicon.Pa_AppStatusBanner;
import talsato.dualphotoframes.addicon.Pa_ConstantsBanner;
import talsato.dualphotoframes.addicon.Pa_Request_clickcounter;
import talsato.dualphotoframes.addicon.Pa_URLsearchBanner;
import talsato.dualphotoframes.util.Pa_Util;

public class Pa_MainActivity extends Activity implements View.OnClickListener{

	ImageView start,creation;
Pa_HorizontalListView HoriList;
	SimpleAdapter adapter;
	DisplayImageOptions imgoptions;
	/**
	 * Assigned only by initImageLoader, which runs only on the online path; SimpleAdapter is also
	 * created only on that path, so getView never sees it unset.
	 */
	ImageLoader imgLoader;
	InterstitialAd entryInterstitialAd;

		@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Makes Pa_ExceptionHandler the handler for uncaught exceptions on every thread in the
		// process, replaced again on each onCreate.
		Thread.setDefaultUncaughtExceptionHandler(new Pa_ExceptionHandler(this));
		setContentView(R.layout.pa_activity_main);
		
		entryInterstitialAd = new InterstitialAd(this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);
		
		start=findViewById(R.id.start);
		start.setOnClickListener(this);
		
		creation=findViewById(R.id.creation);
		creation.setOnClickListener(this);
		
		// Same folder that Pa_My_Art scans for saved .jpg files; mkdir creates only this last
		// folder, not missing parents.
		String path = Environment.getExternalStorageDirectory()+"/"+
				Pa_Util.getAppName(Pa_MainActivity.this);
		File f = new File(path);
		if(!f.exists()){
			f.mkdir();
		}
		
		
		HoriList=findViewById(R.id.HorizontalListView);
		if(Pa_AppStatusBanner.getInstance(this).isOnline(this))
		{
			
			// Any exception while setting up the loader or starting the fetch is swallowed, which
			// leaves the strip empty.
			try {
				initImageLoader(Pa_MainActivity.this);
				
				// The flags are static: load is set before the fetch starts and packageisLoad once it
				// has found apps to show, so later instances reuse those lists instead of fetching again.
				if(Pa_Icon_Utils.load && Pa_Icon_Utils.packageisLoad)
				{
					adapter=new SimpleAdapter();
					HoriList.setAdapter(adapter);
				}
				else
				{
					Pa_Icon_Utils.load=true;
					new GetImagebennerIcon().execute();
				}
			} catch (Exception e) {
			
			}
			
		}
		else
		{
			// Offline, no adapter is set, so the strip stays empty, though the click listener
			// below is still attached.
			Toast.makeText(this, "Please connect to Internet", Toast.LENGTH_SHORT).show();
		}
		HoriList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				try 
				{
					Intent marketIntent = new Intent(
							Intent.ACTION_VIEW);
					marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// position indexes packArr directly, matching the adapter, whose getCount is
					// packArr.size().
					marketIntent.setData(Uri.parse("market://details?id="+Pa_Icon_Utils.packArr.get(position)));
					// The click counter gets the promoted package, this app's package and the tag
					// "icon", and is started before the store opens.
					new Pa_Request_clickcounter(
							Pa_Icon_Utils.packArr.get(position),
							getPackageName(), "icon").execute();
					// With no app for the market scheme, startActivity throws, and the catch below
					// drops it.
					startActivity(marketIntent);
				} 
				catch (Exception e)
				{
					
				}
			}
		});
		
		}
		
		@Override
	public void onClick(View v) {
		// The target screen starts first and the ad then shows over it; if the ad has not loaded,
		// the user simply reaches the target.
		switch (v.getId()) {
		case R.id.start:
			startActivity(new Intent(this, Pa_FrameList.class));
			if(entryInterstitialAd.isLoaded())
			{
				entryInterstitialAd.show();
			}
			break;
		case R.id.creation:
			startActivity(new Intent(this, Pa_My_Art.class));
			if(entryInterstitialAd.isLoaded())
			{
				entryInterstitialAd.show();
			}
			break;
		
		default:
			break;
		}
			
	}
		@Override
		@SuppressLint("NewApi")
		public void onBackPressed() {
			super.onBackPressed();
			// finishAffinity closes every activity in this task with the same affinity, so Back
			// leaves the app instead of returning to earlier screens.
			finishAffinity();
		}
		
		/**
		 * Reads items straight from the static Pa_Icon_Utils lists; getView needs namearr to have
		 * at least as many entries as packArr.
		 */
		class SimpleAdapter extends BaseAdapter
		{

			private class ViewHolder
			{
				ImageView imageView,img;
				TextView tvTitle;
				Button btndownload;
				LinearLayout ll_row;
			}
			private SimpleAdapter()
			{
				// Writes the outer imgoptions with memory and disk caching; each new adapter
				// replaces it.
				imgoptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
			}
			@Override
			public int getCount() {
				return  Pa_Icon_Utils.packArr.size();
			}

			@Override
			public Object getItem(int position) {
				return Pa_Icon_Utils.packArr.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				Random r = new Random();
				// nextInt(3) gives 0, 1 or 2, so the decoration is drawable frm0, frm1 or frm2,
				// chosen again on every bind, so it can change while scrolling.
				int frameNumber = r.nextInt(3);
				String pack=getPackageName(); 
				int id=getResources().getIdentifier(pack + ":drawable/"
						+ "frm"+frameNumber, null, null);
				Bitmap myLogo=BitmapFactory.decodeResource(getResources(), id);
				LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				// Inflates and caches child views only when there is no recycled row; otherwise
				// the holder stored in the tag is reused.
				if (convertView == null) {
				convertView = mInflater.inflate(R.layout.pa_applist, null);
				holder=new ViewHolder();
				holder.imageView = convertView.findViewById(R.id.icon);
				holder.img=convertView.findViewById(R.id.img);
				holder.tvTitle = convertView.findViewById(R.id.title);
				holder.btndownload=convertView.findViewById(R.id.btn_install);
				holder.ll_row=convertView.findViewById(R.id.ll_row);
				convertView.setTag(holder);
				}
				else
				{
					holder=(ViewHolder) convertView.getTag();
				}
				// Icon URL is the string resource prefix plus the package plus ".png", e.g. prefix
				// + "com.example.app" + ".png".
				String url  = getResources().getString(R.string.addUrl1icon) + Pa_Icon_Utils.packArr.get(position) + ".png";
				imgLoader.displayImage(url,
						holder.imageView, imgoptions);
				holder.tvTitle.setText(""+Pa_Icon_Utils.namearr.get(position));
				holder.img.setImageBitmap(myLogo);
				// Set again on every bind so a recycled row opens the package for its current
				// position, not the one it first showed.
				holder.btndownload.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					
						try {
							Intent marketIntent = new Intent(
									Intent.ACTION_VIEW);
							marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							marketIntent.setData(Uri.parse("market://details?id="+Pa_Icon_Utils.packArr.get(position)));
							new Pa_Request_clickcounter(
									Pa_Icon_Utils.packArr.get(position),
									getPackageName(), "icon").execute();
							startActivity(marketIntent);
						} catch (Exception e) 
						{
						}
						
					}
				});
				return convertView;
			}
			
		}
		/**
		 * Returns true when getPackageInfo finds the package, i.e. it is installed; any exception,
		 * such as an unknown name, gives false.
		 */
		private boolean checkPackageExist(String packageName) {
			PackageManager pkgMgr = getPackageManager();
			boolean exist = false;
			try {
				pkgMgr.getPackageInfo(packageName,
						PackageManager.GET_META_DATA);
				exist = true;
			} catch (Exception e) {
				exist = false;
			}
			return exist;

		}
		public class GetImagebennerIcon extends AsyncTask<Void, Void, Boolean>
		{
			
			@Override
			protected void onPreExecute() {
				// Runs on the UI thread, so the shared package name is set before doInBackground
				// starts.
				Pa_ConstantsBanner.PACKAGE_NAME =getResources().getString(R.string.packagename);
			}
			@Override
			public Boolean doInBackground(Void... arg0) {
				Pa_URLsearchBanner urlSearch = new Pa_URLsearchBanner();
				Pa_ConstantsBanner.apppackagtenamelistbenner = urlSearch.get_app_packagename_listbanner_icon();
				Pa_ConstantsBanner.appnamelistbanner= urlSearch.get_app_packagename_listbanner();
				// Fresh lists each run, so a repeated fetch never appends to old entries.
				Pa_Icon_Utils.namearr = new ArrayList<String>();
				Pa_Icon_Utils.packArr = new ArrayList<String>();
				if(Pa_ConstantsBanner.apppackagtenamelistbenner!=null)
				{

					// Keeps only packages not installed on this device.
					for(int j=0; j<Pa_ConstantsBanner.apppackagtenamelistbenner.length; j++)
					{
						String	pname = Pa_ConstantsBanner.apppackagtenamelistbenner[j];
						boolean exist = checkPackageExist(pname);
						if(!exist)
						{
							Pa_Icon_Utils.packArr.add(Pa_ConstantsBanner.apppackagtenamelistbenner[j]);
						}
					}
					// Uses the same installed check at the same index, so names stay aligned with
					// packArr: packages [a,b,c] with b installed give packArr [a,c] and namearr
					// [nameA,nameC].
					for(int i=0; i<Pa_ConstantsBanner.appnamelistbanner.length; i++)
					{
							boolean exist = checkPackageExist(Pa_ConstantsBanner.apppackagtenamelistbenner[i]);
							if(!exist)
							{
								Pa_Icon_Utils.namearr.add(Pa_ConstantsBanner.appnamelistbanner[i]);
							}

						}
					// True only when at least one uninstalled package remains to show.
					if(Pa_Icon_Utils.packArr.size()>0)
						return true;
					else
						return false;
				}
				else
				{
					return false;
				}
			}
			@Override
			protected void onPostExecute(Boolean result) {
				// Stored in the static flag: false makes the next onCreate fetch again, since
				// reuse needs both load and packageisLoad to be true.
				Pa_Icon_Utils.packageisLoad=result;
				if(result)
				{
					adapter=new SimpleAdapter();
					HoriList.setAdapter(adapter);
				}
			}

		}
		
		public void initImageLoader(Context context) {
			
			// Configures the shared loader with lowered thread priority, one cached size per image
			// in memory, and MD5-hashed disk cache file names.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context).threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.build();
			imgLoader=ImageLoader.getInstance();
			imgLoader.init(config);
		}

}
