package talsato.dualphotoframes;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import standin.AdServerStandIn;
import talsato.dualphotoframes.butterfly.Pa_Cons;
import talsato.dualphotoframes.butterfly.Pa_EditActivity;

/** Shared test helpers: the ad-server stand-in behind the proxy setting, waiting, image files. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the stand-in on a free port with the given data and points the JVM's proxy at it. */
	public static AdServerStandIn startAdServer(File data) throws Exception {
		AdServerStandIn server = AdServerStandIn.start(0, data);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.port());
		return server;
	}

	/** Runs the main looper until the condition holds or 10 s pass; AsyncTasks work on real threads. */
	public static boolean await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.shadowMainLooper().idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/**
	 * Starts Pa_EditActivity as Pa_Custome_Image leaves it: a red 60 x 40 photo above, a blue
	 * 30 x 50 one below, and the given frame (needs native graphics).
	 */
	public static Pa_EditActivity openEditor(int frame) throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		Pa_Cons.UPER_URI = Uri.fromFile(writeImage(new File(dir, "up.jpg"), 60, 40, Color.RED));
		Pa_Cons.LOWER_URI = Uri.fromFile(writeImage(new File(dir, "low.jpg"), 30, 50, Color.BLUE));
		Pa_Cons.SELECTED_FRAME_ID = frame;
		return Robolectric.buildActivity(Pa_EditActivity.class).setup().get();
	}

	/** Writes a solid-colour JPEG (needs native graphics). */
	public static File writeImage(File file, int width, int height, int color) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}
}
