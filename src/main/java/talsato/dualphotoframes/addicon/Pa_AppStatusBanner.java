package talsato.dualphotoframes.addicon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online, so the promoted apps strip is only fetched then.
 */
public class Pa_AppStatusBanner {

	private static Pa_AppStatusBanner instance;

	private Pa_AppStatusBanner() {
	}

	public static synchronized Pa_AppStatusBanner getInstance(Context context) {
		if (instance == null) {
			instance = new Pa_AppStatusBanner();
		}
		return instance;
	}

	/**
	 * True only when there is an active network that is connected or connecting.
	 */
	public boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}
}
