/*
 * Starts Pa_MainActivity against the ad server and waits until the promoted-apps list has a row,
 * then stops the server and clears the proxy properties. It checks startup side effects:
 * ImageLoader initialised, fixed variant 1 stored, and a "Dual Photo Frames" folder in external
 * storage. It then draws the decor view into an ARGB bitmap saved as target/screen.png. Finally it
 * taps start and creation, expecting Pa_FrameList and Pa_My_Art.
 */
package talsato.dualphotoframes.butterfly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.AdServerStandIn;
import talsato.dualphotoframes.TestSupport;
import talsato.dualphotoframes.callcounterdemo.Pa_PreferenceManager;

/**
 * Starts the app as its launcher does (promoted apps from the ad-server stand-in), checks the home
 * screen, and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

	@Test
	public void startShowsHomeAndOpensEachScreen() throws Exception {
		AdServerStandIn server = TestSupport.startAdServer(new File(AdServerStandIn.DATA_FILE));
		// Cleared so this home starts its own fetch for the strip.
		Pa_Icon_Utils.load = false;
		Pa_MainActivity home = Robolectric.buildActivity(Pa_MainActivity.class).setup().get();
		assertTrue(TestSupport.await(() -> home.HoriList.getChildCount() > 0));
		// The strip already has rows, so no later step needs the server.
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");

		assertTrue(ImageLoader.getInstance().isInited());
		assertEquals(1, Pa_PreferenceManager.getFixVariant());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Dual Photo Frames").isDirectory());

		View root = home.getWindow().getDecorView();
		// Native graphics mode, set on the class, gives real pixels; the size comes from the
		// laid-out decor view.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		// PNG is lossless, so the quality argument has no effect on the file.
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		home.findViewById(R.id.start).performClick();
		assertEquals(Pa_FrameList.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.creation).performClick();
		assertEquals(Pa_My_Art.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
