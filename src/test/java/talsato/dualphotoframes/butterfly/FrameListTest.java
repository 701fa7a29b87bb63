/*
 * Opens Pa_FrameList and checks that it shows one thumbnail per asset in frame_list. A real touch
 * down and up on the second thumbnail must start Pa_Custome_Image for position 1 and store that
 * position in Pa_Cons.SELECTED_FRAME_ID. The back button must then return to Pa_MainActivity with
 * CLEAR_TOP set and finish the screen.
 */
package talsato.dualphotoframes.butterfly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The frame list: its thumbnails, a tap on one, and back. */
@RunWith(RobolectricTestRunner.class)
public class FrameListTest {

	@Test
	public void showsFramesOpensTappedOneAndGoesBackHome() throws Exception {
		Pa_FrameList screen = Robolectric.buildActivity(Pa_FrameList.class).setup().get();
		// Idling lets the list lay out and load its thumbnails before its children are counted.
		shadowMainLooper().idle();
		Pa_HorizontalListView list = screen.findViewById(R.id.grid_Frame);
		String[] frames = screen.getAssets().list("frame_list");
		assertEquals(3, frames.length);
		assertEquals(3, list.getChildCount());
		for (int i = 0; i < frames.length; i++) {
			// Adapter item i is the asset name at the same index, in the order that list returns
			// them.
			assertEquals(frames[i], list.getAdapter().getItem(i));
			assertNotNull(((ImageView) list.getChildAt(i)).getDrawable());
		}

		// Setting -1 first shows that the tap is what sets the frame id.
		Pa_Cons.SELECTED_FRAME_ID = -1;
		View second = list.getChildAt(1);
		long t = SystemClock.uptimeMillis();
		// Coordinates are in the list's own space, and the events go to the list so it turns the
		// down/up pair into an item tap.
		float x = (second.getLeft() + second.getRight()) / 2f, y = second.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(Pa_Custome_Image.class.getName(), open.getComponent().getClassName());
		// The demo_key extra carries the tapped position, 1 for the second thumbnail.
		assertEquals(1, open.getIntExtra("demo_key", -1));
		assertEquals(1, Pa_Cons.SELECTED_FRAME_ID);

		screen.findViewById(R.id.back).performClick();
		Intent home = shadowOf(screen).getNextStartedActivity();
		assertEquals(Pa_MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(screen.isFinishing());
	}
}
