/*
 * Drives the Pa_All_Images fragment inside a small FragmentActivity host that counts refresh_grid
 * calls. It checks how taps on the grid's checkboxes and pictures fill the selected strip (rcv).
 * show holds back the gallery AsyncTask until the fragment is laid out, then runs it on a real
 * thread and waits for every grid row to exist. row and strip read the grid's view holders and the
 * strip's item count. The single test expects picks to stop at two and no managed cursors left on
 * the host.
 */
package talsato.dualphotoframes.butterfly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import talsato.dualphotoframes.TestSupport;
import talsato.dualphotoframes.my_interfaces.Pa_Comunicator;

/** The Pa_All_Images fragment in a host of the test's own, as the project has none. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Pa_All_ImagesTest {

	/** Counts the refresh_grid calls. */
	public static class Host extends FragmentActivity implements Pa_Comunicator {
		/**
		 * Raised by refresh_grid, so a test can assert how many times the fragment notified its
		 * host.
		 */
		int refreshes;

		@Override
		public void refresh_grid() {
			refreshes++;
		}
	}

	private static Pa_All_Images.ViewHolder row(Pa_All_Images frag, int i) {
		// Each grid child keeps its ViewHolder as its tag, and i indexes children; after show
		// every row has one.
		return (Pa_All_Images.ViewHolder) frag.grid.getChildAt(i).getTag();
	}

	private static int strip(Pa_All_Images frag) {
		// A strip with no adapter set yet counts as zero picks rather than throwing.
		return frag.rcv.getAdapter() == null ? 0 : frag.rcv.getAdapter().getItemCount();
	}

	/** Adds the fragment; the host lays it out before the gallery query returns, as on a device. */
	private static Pa_All_Images show(Host host) throws Exception {
		Pa_All_Images frag = new Pa_All_Images();
		List<Runnable> query = new ArrayList<>();
		// The executor stores the gallery task instead of running it, so commitNow and the idle
		// lay out an empty grid first.
		ShadowPausedAsyncTask.overrideExecutor(query::add);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		// Later tasks get fresh threads, and the held query (the first task queued) is started the
		// same way.
		ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(task).start());
		new Thread(query.get(0)).start();
		// Ends only when the adapter is set and each item has a child view, so row(frag, i) is
		// valid for every item.
		assertTrue(TestSupport.await(() -> frag.grid.getAdapter() != null && frag.grid.getChildCount() == frag.grid.getAdapter().getCount()));
		return frag;
	}

	@Test
	public void hostGridPicksTwoByCheckboxOrPicture() throws Exception {
		GalleryProvider.install(3);
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		Pa_All_Images frag = show(host);
		assertEquals(3, frag.grid.getAdapter().getCount());

		CheckBox box0 = row(frag, 0).checkbox;
		box0.performClick();
		assertEquals(1, strip(frag));
		box0.performClick();
		assertEquals(0, strip(frag));
		assertFalse(box0.isChecked());

		// A tap on the picture picks the image as the checkbox does, and also notifies the host
		// once.
		row(frag, 0).imageview.performClick();
		assertEquals(1, host.refreshes);
		assertEquals(1, strip(frag));
		row(frag, 1).checkbox.performClick();
		assertEquals(2, strip(frag));
		CheckBox box2 = row(frag, 2).checkbox;
		// A third pick is refused: a toast appears, the strip stays at two and the box stays
		// unchecked.
		box2.performClick();
		assertEquals("Only two images neede.!!!!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, strip(frag));
		assertFalse(box2.isChecked());
		// A device requeries an activity's managed cursors when it restarts; a closed one crashes it.
		assertTrue(shadowOf(host).getManagedCursors().isEmpty());
	}
}
