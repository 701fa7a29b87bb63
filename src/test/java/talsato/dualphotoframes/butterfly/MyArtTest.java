/*
 * Covers Pa_My_Art, which lists the JPEGs in the external app_name folder, and Pa_LastActivity,
 * which shows one saved file and can share it, delete it or go back. Files are written straight
 * into that folder before each screen is built. The shared click helper finds buttons by their
 * visible text. Reports come through toasts: NONE when there is nothing to list, and deleted or
 * not deleted.
 */
package talsato.dualphotoframes.butterfly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import talsato.dualphotoframes.TestSupport;

/** My Art's grid of saved pictures, and the saved-picture screen with delete, share and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyArtTest {

	/**
	 * The toast My Art is expected to show when it finds nothing to list.
	 */
	static final String NONE = "you don't have any art.!!!!!";
	/**
	 * The folder both screens read, named after the app under external storage.
	 */
	File dir = new File(Environment.getExternalStorageDirectory(),
			RuntimeEnvironment.getApplication().getString(R.string.app_name));

	@Test
	public void myArtShowsEachJpegOpensItAndGoesHome() throws Exception {
		// Only a PNG is present, and it is not listed, so My Art shows the empty message.
		TestSupport.writeImage(new File(dir, "c.png"), 50, 20, Color.GREEN);
		Pa_My_Art art = Robolectric.buildActivity(Pa_My_Art.class).setup().get();
		assertEquals(NONE, ShadowToast.getTextOfLatestToast());
		assertEquals(0, art.my_art.getCount());

		// Reset so that the toast count below covers only the second launch.
		ShadowToast.reset();
		TestSupport.writeImage(new File(dir, "a.jpg"), 30, 20, Color.RED);
		TestSupport.writeImage(new File(dir, "b.jpg"), 40, 20, Color.BLUE);
		art = Robolectric.buildActivity(Pa_My_Art.class).setup().get();
		assertEquals(0, ShadowToast.shownToastCount());
		GridView grid = art.findViewById(R.id.my_art);
		assertEquals(2, grid.getChildCount());
		HashSet<String> opened = new HashSet<>();
		for (int i = 0; i < 2; i++) {
			View cell = grid.getChildAt(i);
			// Grid order is not assumed: the width (30 or 40) tells which file a cell shows.
			int w = ((ImageView) cell.findViewById(R.id.all_img_view)).getDrawable().getIntrinsicWidth();
			grid.performItemClick(cell, i, 0);
			Intent open = shadowOf(art).getNextStartedActivity();
			assertEquals(Pa_LastActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(new File(dir, w == 30 ? "a.jpg" : "b.jpg").getAbsolutePath(), open.getStringExtra("key"));
			opened.add(open.getStringExtra("key"));
		}
		// The two cells open two different files.
		assertEquals(2, opened.size());

		art.findViewById(R.id.back).performClick();
		assertTrue(art.isFinishing());
		assertEquals(Pa_MainActivity.class.getName(), shadowOf(art).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void savedPictureShowsSharesDeletesAndGoesBack() throws Exception {
		File f = TestSupport.writeImage(new File(dir, "s.jpg"), 30, 20, Color.RED);
		Pa_LastActivity last = Robolectric.buildActivity(Pa_LastActivity.class,
				new Intent().putExtra("key", f.getAbsolutePath())).setup().get();
		Drawable d = ((ImageView) last.findViewById(R.id.main_img)).getDrawable();
		// The drawable has the file's own pixel size.
		assertEquals(30, d.getIntrinsicWidth());
		assertEquals(20, d.getIntrinsicHeight());

		click(last, "Share");
		Intent chooser = shadowOf(last).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.parse("file://" + f.getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));

		click(last, "Delete");
		assertFalse(f.exists());
		assertEquals("Image Deleted", ShadowToast.getTextOfLatestToast());

		last.findViewById(R.id.back).performClick();
		assertTrue(last.isFinishing());
		assertEquals(Pa_My_Art.class.getName(), shadowOf(last).getNextStartedActivity().getComponent().getClassName());
	}

	/** No folder: the empty message, no crash; a file already gone is reported as not deleted. */
	@Test
	public void missingFolderAndMissingFile() throws Exception {
		// The test needs the folder to be absent when it starts.
		assertFalse(dir.exists());
		Pa_My_Art art = Robolectric.buildActivity(Pa_My_Art.class).setup().get();
		assertEquals(NONE, ShadowToast.getTextOfLatestToast());
		assertEquals(0, art.my_art.getCount());

		Pa_LastActivity last = Robolectric.buildActivity(Pa_LastActivity.class,
				new Intent().putExtra("key", new File(dir, "gone.jpg").getAbsolutePath())).setup().get();
		click(last, "Delete");
		assertEquals("Image not Deleted", ShadowToast.getTextOfLatestToast());
	}

	/** Coming back to My Art reloads the folder, without listing a picture twice. */
	@Test
	public void myArtReloadsOnResume() throws Exception {
		TestSupport.writeImage(new File(dir, "a.jpg"), 30, 20, Color.RED);
		ActivityController<Pa_My_Art> c = Robolectric.buildActivity(Pa_My_Art.class).setup();
		// b.jpg appears only while the activity is stopped, so only the resume can pick it up.
		c.pause().stop();
		TestSupport.writeImage(new File(dir, "b.jpg"), 40, 20, Color.BLUE);
		c.restart().start().resume();
		// Two, not three: a.jpg must not be listed a second time after the reload.
		assertEquals(2, c.get().my_art.getCount());
	}

	/** Clicks the one view in the activity's layout showing that text. */
	static void click(Activity a, String text) {
		ArrayList<View> found = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches text that contains the search case-insensitively, so the
		// size check fails if more than one view matches.
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		found.get(0).performClick();
	}
}
