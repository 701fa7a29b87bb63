/*
 * Checks the promoted-apps strip on Pa_MainActivity, which a background fetch fills from the ad
 * server started by TestSupport.startAdServer. Fetch state lives in static Pa_Icon_Utils fields
 * (load, packageisLoad, packArr, namearr), so reset clears them before each test. stop ends the
 * server and clears the HTTP proxy properties afterwards. home installs packages, starts the
 * activity and waits on packageisLoad. The tests cover an online strip that leaves out installed
 * apps and reports taps, a second home created during a fetch, no network, a failed fetch and a
 * fully installed list.
 */
package talsato.dualphotoframes.butterfly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import standin.AdServerStandIn;
import talsato.dualphotoframes.TestSupport;

/** The home screen's promoted apps strip, filled from the ad-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PromotedAppsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	AdServerStandIn server;

	@Before
	public void reset() {
		// These statics outlive one activity, so each test starts with nothing fetched and no
		// fetch marked as running.
		Pa_Icon_Utils.load = Pa_Icon_Utils.packageisLoad = false;
		Pa_Icon_Utils.packArr = Pa_Icon_Utils.namearr = null;
	}

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
		// Clearing the proxy properties keeps them from reaching later tests.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Installs the packages, starts home and waits until the fetch has ended with or without a strip. */
	Pa_MainActivity home(boolean strip, String... installed) throws Exception {
		for (String p : installed) {
			PackageInfo info = new PackageInfo();
			info.packageName = p;
			// Registered with the shadow package manager, the app sees the package as installed
			// and leaves it off the strip.
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
		// No earlier fetch may count as still running, so this home starts its own.
		Pa_Icon_Utils.load = false;
		// Only the fetch's onPostExecute sets packageisLoad, so it ends when the flag turns to strip.
		Pa_Icon_Utils.packageisLoad = !strip;
		Pa_MainActivity home = Robolectric.buildActivity(Pa_MainActivity.class).setup().get();
		// Example: with strip false the flag starts at true, so the wait ends only once the fetch
		// has set it to false.
		assertTrue(TestSupport.await(() -> Pa_Icon_Utils.packageisLoad == strip));
		// A second of main-looper time lets the UI work queued after the fetch run before the
		// asserts.
		shadowMainLooper().idleFor(Duration.ofSeconds(1));
		return home;
	}

	@Test
	public void onlineStripListsUninstalledAppsAndReportsTaps() throws Exception {
		server = TestSupport.startAdServer(new File(AdServerStandIn.DATA_FILE));
		Pa_MainActivity home = home(true, "com.example.framesgarden");
		Pa_HorizontalListView list = home.HoriList;
		// The data file lists three apps; with framesgarden installed, two rows remain, in server
		// order.
		assertEquals(2, list.getChildCount());
		String[] names = {"Photo Collage", "Fun Stickers"};
		for (int i = 0; i < 2; i++) {
			View row = list.getChildAt(i);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
			assertEquals(View.VISIBLE, row.findViewById(R.id.btn_install).getVisibility());
		}

		// The install button on row 1 and an item click on row 0 both open the market page of that
		// row's package.
		list.getChildAt(1).findViewById(R.id.btn_install).performClick();
		assertMarket(home, "com.example.stickersfun");
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertMarket(home, "com.example.photocollage");
		// Clicks reach the server off the main thread, so the test waits for both; the list keeps
		// tap order.
		assertTrue(TestSupport.await(() -> server.clicks().size() == 2));
		assertEquals("[com.example.stickersfun from talsato.dualphotoframes.butterfly (icon), "
				+ "com.example.photocollage from talsato.dualphotoframes.butterfly (icon)]",
				server.clicks().toString());
	}

	/** Home created again while the first home's fetch is still running fetches the strip itself. */
	@Test
	public void homeAgainDuringFetchFillsItsStrip() throws Exception {
		server = TestSupport.startAdServer(new File(AdServerStandIn.DATA_FILE));
		// Marks a fetch from an earlier home as under way; this home must still end with all three
		// apps listed.
		Pa_Icon_Utils.load = true;
		Pa_MainActivity home = Robolectric.buildActivity(Pa_MainActivity.class).setup().get();
		assertTrue(TestSupport.await(() -> Pa_Icon_Utils.packageisLoad));
		shadowMainLooper().idleFor(Duration.ofSeconds(1));
		assertEquals(3, home.HoriList.getChildCount());
	}

	static void assertMarket(Pa_MainActivity home, String pack) {
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Each tap opens the store's details page for exactly that package.
		assertEquals("market://details?id=" + pack, intent.getDataString());
	}

	@Test
	public void offlineShowsToastAndFetchesNothing() {
		// With no active network the home shows a toast and starts no fetch, so load stays false
		// and packArr stays null.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		Pa_MainActivity home = Robolectric.buildActivity(Pa_MainActivity.class).setup().get();
		assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());
		assertFalse(Pa_Icon_Utils.load);
		assertNull(Pa_Icon_Utils.packArr);
		assertNull(home.HoriList.getAdapter());
	}

	/** A failed fetch (the server knows no list for the app) and a fully installed list leave no strip. */
	@Test
	public void noStripWhenFetchFailsOrAllInstalled() throws Exception {
		File data = tmp.newFile();
		Files.writeString(data.toPath(), "names.talsato.dualphotoframes.butterfly=A,B\n");
		server = TestSupport.startAdServer(data);
		Pa_MainActivity home = home(false);
		assertNull(home.HoriList.getAdapter());
		// The first server is stopped before a second starts with the full data file.
		server.stop();

		server = TestSupport.startAdServer(new File(AdServerStandIn.DATA_FILE));
		home = home(false, "com.example.photocollage", "com.example.framesgarden", "com.example.stickersfun");
		// An empty list rather than null shows the fetch ran and filtered out every app.
		assertTrue(Pa_Icon_Utils.packArr.isEmpty());
		assertNull(home.HoriList.getAdapter());
	}
}
