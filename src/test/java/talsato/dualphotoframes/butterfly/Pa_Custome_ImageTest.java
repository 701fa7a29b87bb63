/*
 * Walks the path from the frame list through the two-photo picker to the editor. A tap on frame
 * item 1 must start Pa_Custome_Image with demo_key 1, and that intent then builds the picker over
 * the three installed gallery images. Thumbnail taps fill the RecyclerView strip, and the done
 * view shows only at two picks. A third pick is refused, and a removal from the strip frees a
 * slot. Done stores the picks in the static Pa_Cons.UPER_URI and LOWER_URI in strip order, then
 * starts Pa_EditActivity.
 */
package talsato.dualphotoframes.butterfly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import talsato.dualphotoframes.TestSupport;

/** Picking two photos in Pa_Custome_Image, opened from a frame in Pa_FrameList. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Pa_Custome_ImageTest {

	private static ImageView thumb(GridView grid, int i) {
		// The grid's children carry their ViewHolder as tag, and i indexes those children.
		return ((Pa_Custome_Image.ViewHolder) grid.getChildAt(i).getTag()).imageview;
	}

	@Test
	public void frameTapPicksTwoPhotosAndOpensEditor() throws Exception {
		String[] paths = GalleryProvider.install(3);
		// The URIs are static fields and would keep values from another test; clearing them means
		// the final asserts prove this run set them.
		Pa_Cons.UPER_URI = Pa_Cons.LOWER_URI = null;
		Pa_FrameList frames = Robolectric.buildActivity(Pa_FrameList.class).setup().get();
		AdapterView<?> list = frames.findViewById(R.id.grid_Frame);
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent intent = shadowOf(frames).getNextStartedActivity();
		assertEquals(Pa_Custome_Image.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("demo_key", -1));

		Pa_Custome_Image picker = Robolectric.buildActivity(Pa_Custome_Image.class, intent).setup().get();
		GridView grid = picker.findViewById(R.id.all_pic);
		RecyclerView strip = picker.findViewById(R.id.recycler_view_my);
		View done = picker.findViewById(R.id.ic_done);
		assertEquals(3, grid.getAdapter().getCount());
		// Thumbnails load off the main thread, so the test waits for the last one to have a
		// drawable before tapping.
		assertTrue(TestSupport.await(() -> thumb(grid, 2).getDrawable() != null));

		thumb(grid, 0).performClick();
		assertEquals(1, strip.getAdapter().getItemCount());
		assertEquals(View.GONE, done.getVisibility());
		thumb(grid, 1).performClick();
		assertEquals(View.VISIBLE, done.getVisibility());
		thumb(grid, 2).performClick();
		assertEquals("Two image needed only.!!!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, strip.getAdapter().getItemCount());

		// Runs pending main-looper work so the strip binds its rows before a holder is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Pa_MyFiltterAdapter.MyViewHolder first = (Pa_MyFiltterAdapter.MyViewHolder) strip.findViewHolderForAdapterPosition(0);
		assertNotNull(first.thumbnail.getDrawable());
		// Removing paths[0] leaves paths[1] first; after paths[2] is picked, UPER_URI is paths[1]
		// and LOWER_URI is paths[2].
		first.remove.performClick();
		assertEquals(1, strip.getAdapter().getItemCount());
		assertEquals(View.GONE, done.getVisibility());

		thumb(grid, 2).performClick();
		done.performClick();
		assertEquals(Uri.parse("file://" + paths[1]), Pa_Cons.UPER_URI);
		assertEquals(Uri.parse("file://" + paths[2]), Pa_Cons.LOWER_URI);
		assertEquals(Pa_EditActivity.class.getName(),
				shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
		// A device requeries an activity's managed cursors when it restarts; a closed one crashes it.
		assertTrue(shadowOf(picker).getManagedCursors().isEmpty());
	}
}
