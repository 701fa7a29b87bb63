package talsato.dualphotoframes.addicon;

import android.os.AsyncTask;

/**
 * Tells the ad server, off the UI thread, that a promoted app was tapped. The answer is ignored
 * and a failed call is dropped.
 */
public class Pa_Request_clickcounter extends AsyncTask<Void, Void, Void> {

	private final String clickedPackage;
	private final String ownPackage;
	private final String kind;

	/**
	 * @param clickedPackage the promoted app that was tapped
	 * @param ownPackage     the app the tap came from
	 * @param kind           the kind of place tapped, e.g. "icon"
	 */
	public Pa_Request_clickcounter(String clickedPackage, String ownPackage, String kind) {
		this.clickedPackage = clickedPackage;
		this.ownPackage = ownPackage;
		this.kind = kind;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			Pa_URLsearchBanner.call("request_clickcounter", "clickedpackage", clickedPackage,
					"packagename", ownPackage, "kind", kind);
		} catch (Exception e) {
		}
		return null;
	}
}
