/*
 * Exercises Pa_EditActivity as a user would, opened on frame 1 with a red 60 x 40 upper photo and
 * a blue 30 x 50 lower one. Taps are sent to the root view at window coordinates so that real
 * hit-testing decides which view gets them. Results are read back from drawn pixels: spot finds
 * where a colour is drawn, with blue marking rotate handles and red marking delete buttons, and
 * started intents come from the activity shadow. idle advances the looper clock by 100 ms after
 * each action so delayed posts also run.
 */
package talsato.dualphotoframes.butterfly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import talsato.dualphotoframes.TestSupport;
import talsato.dualphotoframes.view.Pa_BubbleTextView;

/** What the editor does, through the real activity, from the two photos and the frame Pa_Custome_Image leaves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {

	private Pa_EditActivity a;

	@Before
	public void open() throws Exception {
		// Frame 1 is expected to show the asset main_frames/frm2.png.
		a = TestSupport.openEditor(1);
		idle();
	}

	@Test
	public void openShowsFrameAndPhotosAndTapsOpenThePicker() throws Exception {
		Bitmap frame = BitmapFactory.decodeStream(a.getAssets().open("main_frames/frm2.png"));
		assertTrue(frame.sameAs(bitmap(R.id.ivFrame)));
		// The photos appear at the size they were written, not scaled.
		assertEquals(60, bitmap(R.id.upperfame1).getWidth());
		assertEquals(40, bitmap(R.id.upperfame1).getHeight());
		assertEquals(30, bitmap(R.id.lowerframe1).getWidth());
		assertEquals(50, bitmap(R.id.lowerframe1).getHeight());
		// Each photo and both side icons must open the photo picker, Pa_Custome_Image.
		for (int id : new int[]{R.id.upperfame1, R.id.lowerframe1, R.id.ic_left, R.id.ic_right}) {
			tap(a.findViewById(id));
			assertEquals(Pa_Custome_Image.class.getName(),
					shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void stickersGoInEditOneAtATimeAndDelete() throws Exception {
		AdapterView<?> grid = a.findViewById(R.id.grid_Sticker);
		ViewGroup frame = a.findViewById(R.id.main_frame);
		tap(a.findViewById(R.id.iv_sticker));
		assertEquals(View.VISIBLE, grid.getVisibility());
		tap(grid.getChildAt(0));
		View first = frame.getChildAt(0);
		assertEquals(1, frame.getChildCount());
		// A blue rotate handle marks the sticker that is being edited.
		assertNotNull(spot(first, Color.BLUE));
		tap(a.findViewById(R.id.iv_sticker));
		tap(grid.getChildAt(1));
		View second = frame.getChildAt(1);
		// Adding a second sticker takes edit away from the first, so only one handle shows at a
		// time.
		assertNull(spot(first, Color.BLUE));
		assertNotNull(spot(second, Color.BLUE));
		Bitmap s2 = BitmapFactory.decodeStream(a.getAssets().open("sticker/s2.png"));
		// One pixel of the s2.png asset is compared with the sticker's centre pixel, which shows
		// that grid item 1 is that asset.
		assertEquals(s2.getPixel(64, 64), draw(second).getPixel(second.getWidth() / 2, second.getHeight() / 2));
		// A tap near the corner of the upper photo still reaches the photo and opens the picker
		// while a sticker is in edit.
		tap(a.findViewById(R.id.upperfame1), 2, 2);
		assertEquals(Pa_Custome_Image.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// A click on the picture area ends edit on every sticker.
		a.findViewById(R.id.llmain).performClick();
		assertNull(spot(second, Color.BLUE));
		tap(second);
		// The centre of the red delete button is tapped; only the second sticker is removed.
		float[] delete = spot(second, Color.RED);
		tap(second, delete[0], delete[1]);
		assertEquals(1, frame.getChildCount());
		assertSame(first, frame.getChildAt(0));
	}

	@Test
	public void textPopupAddsBubbleWithFontAndColourOrNothing() throws Exception {
		ViewGroup frame = a.findViewById(R.id.main_frame);
		View popup = openText();
		EditText field = popup.findViewById(R.id.editData);
		field.setText("Hi");
		tap(popup.findViewById(R.id.font));
		// Font item 2 is expected to be the font file listed third in the fonts asset folder, and
		// the field must hold that very Typeface instance.
		shadowOf((ListView) popup().getContentView().findViewById(R.id.list)).performItemClick(2);
		Typeface font = Typeface.createFromAsset(a.getAssets(), "fonts/" + a.getAssets().list("fonts")[2]);
		assertSame(font, field.getTypeface());
		tap(popup.findViewById(R.id.color1));
		// Colour grid item 3 is expected to be green, shown both on the text and on the sel_color
		// swatch.
		shadowOf((GridView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(3);
		assertEquals(Color.GREEN, field.getCurrentTextColor());
		View swatch = popup.findViewById(R.id.sel_color);
		assertEquals(Color.GREEN, draw(swatch).getPixel(swatch.getWidth() / 2, swatch.getHeight() / 2));
		tap(popup.findViewById(R.id.btnyes1));
		assertEquals(1, frame.getChildCount());
		Pa_BubbleTextView bubble = (Pa_BubbleTextView) frame.getChildAt(0);
		Bitmap drawn = draw(bubble);
		assertNotNull(spot(bubble, Color.GREEN));
		// Setting the same text, colour and font again must leave the drawing pixel-identical,
		// which shows the bubble was drawn with those values.
		bubble.setText("Hi");
		bubble.setTextColor(Color.GREEN);
		bubble.setTextTypeface(font);
		assertTrue(drawn.sameAs(draw(bubble)));

		popup = openText();
		((EditText) popup.findViewById(R.id.editData)).setText("No");
		// The no button closes the popup without adding a bubble.
		tap(popup.findViewById(R.id.btnno));
		assertFalse(popup().isShowing());
		assertEquals(1, frame.getChildCount());

		// Yes with an empty field still adds a bubble.
		tap(openText().findViewById(R.id.btnyes1));
		View empty = frame.getChildAt(1);
		float[] delete = spot(empty, Color.RED), turn = spot(empty, Color.BLUE);
		// The rotate handle sits about 100 px right of and 70 px below the delete button, within
		// 1.5 px.
		assertEquals(100, turn[0] - delete[0], 1.5);
		assertEquals(70, turn[1] - delete[1], 1.5);
	}

	@Test
	public void brightnessFiltersBothPhotos() {
		SeekBar seek = a.findViewById(R.id.seek_brightness);
		tap(a.findViewById(R.id.iv_brightness));
		assertEquals(View.VISIBLE, seek.getVisibility());
		seek.setProgress(60);
		float[] want = new ColorMatrix().getArray();
		// Progress 60 gives an offset of 60 + 100 - 255 = -95 in the red, green and blue
		// translation entries (4, 9 and 14 of the 4 x 5 matrix), and the rest stays identity.
		want[4] = want[9] = want[14] = 60 + 100 - 255;
		for (int id : new int[]{R.id.upperfame1, R.id.lowerframe1}) {
			ColorMatrix m = new ColorMatrix();
			((ColorMatrixColorFilter) ((ImageView) a.findViewById(id)).getColorFilter()).getColorMatrix(m);
			assertArrayEquals(want, m.getArray(), 0f);
		}
		tap(a.findViewById(R.id.iv_brightness));
		assertEquals(View.GONE, seek.getVisibility());
	}

	@Test
	public void themesOverlayBothPhotosClearAndFade() {
		AdapterView<?> grid = a.findViewById(R.id.grid_Theme);
		ImageView[] themes = {a.findViewById(R.id.iv_Theme1), a.findViewById(R.id.iv_Theme2)};
		tap(a.findViewById(R.id.iv_effect1));
		assertEquals(View.VISIBLE, grid.getVisibility());
		// Theme item 3 puts drawable e3 on both overlays and closes the theme selection panel.
		tap(grid.getChildAt(3));
		Bitmap e3 = BitmapFactory.decodeResource(a.getResources(), R.drawable.e3);
		for (ImageView theme : themes) {
			assertTrue(e3.sameAs(((BitmapDrawable) theme.getDrawable()).getBitmap()));
		}
		assertEquals(View.GONE, a.findViewById(R.id.ll_Select_Theme1).getVisibility());
		tap(a.findViewById(R.id.iv_effect1));
		// Theme item 0 clears both overlays; the opacity bar is then moved to 40, and image alpha
		// is still expected to read 100.
		tap(grid.getChildAt(0));
		((SeekBar) a.findViewById(R.id.sb_Theme_Opacity)).setProgress(40);
		for (ImageView theme : themes) {
			assertNull(theme.getDrawable());
			assertEquals(100, theme.getImageAlpha());
		}
	}

	@Test
	public void saveWritesTheFrameAndOpensTheLastScreen() {
		// The saved file name must carry a time between this moment and the check.
		long before = System.currentTimeMillis();
		tap(a.findViewById(R.id.ivSave));
		// The ic_left and back controls are expected to be visible again after saving.
		assertEquals(View.VISIBLE, a.findViewById(R.id.ic_left).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.back).getVisibility());
		String app = a.getString(R.string.app_name);
		assertEquals("Image Saved in " + app, ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(Pa_LastActivity.class.getName(), next.getComponent().getClassName());
		File saved = new File(next.getStringExtra("key"));
		assertEquals(new File(Environment.getExternalStorageDirectory(), app), saved.getParentFile());
		// The regex keeps only the digits of cameff_<millis>.jpg; any other name would be left
		// whole, and parseLong would throw.
		long millis = Long.parseLong(saved.getName().replaceAll("^cameff_(\\d+)\\.jpg$", "$1"));
		assertTrue(millis >= before && millis <= System.currentTimeMillis());
		Bitmap image = BitmapFactory.decodeFile(saved.getPath());
		View main = a.findViewById(R.id.llmain);
		// The saved JPEG has the same pixel size as llmain.
		assertEquals(main.getWidth(), image.getWidth());
		assertEquals(main.getHeight(), image.getHeight());
	}

	/** A tool opens its panel however the last one was closed: by another tool or a tap on the picture. */
	@Test
	public void eachToolOpensItsPanelAfterAnyOther() {
		// Each row pairs a tool's button with the panel it should show.
		int[][] tools = {{R.id.iv_sticker, R.id.grid_Sticker}, {R.id.iv_brightness, R.id.seek_brightness},
				{R.id.iv_effect1, R.id.grid_Theme}};
		// The sequence never repeats a tool twice in a row and covers all six ordered pairs of
		// distinct tools, so every switch from one panel to another is tried.
		for (char c : "010202101212020121".toCharArray()) {
			int[] tool = tools[c - '0'];
			tap(a.findViewById(tool[0]));
			assertEquals(View.VISIBLE, a.findViewById(tool[1]).getVisibility());
		}
		// Closing the last panel with a tap on the picture must not stop the next tool from
		// opening its panel.
		a.findViewById(R.id.llmain).performClick();
		tap(a.findViewById(R.id.iv_brightness));
		assertEquals(View.VISIBLE, a.findViewById(R.id.seek_brightness).getVisibility());
	}

	private View openText() {
		tap(a.findViewById(R.id.iv_text));
		return popup().getContentView();
	}

	private static PopupWindow popup() {
		// The text popup is read from the application shadow as the most recent PopupWindow.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private Bitmap bitmap(int id) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
	}

	private static void idle() {
		// idleFor moves the clock forward, so posts delayed by up to 100 ms run too, which a plain
		// idle would leave waiting.
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
	}

	/** A finger down and up at (x, y) in v, sent to v's window. */
	private static void tap(View v, float x, float y) {
		int[] at = new int[2];
		// The view's window location turns v-local x and y into root coordinates, so the touch
		// reaches v through its parents.
		v.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + x, at[1] + y, 0));
		}
		idle();
	}

	private static void tap(View v) {
		tap(v, v.getWidth() / 2f, v.getHeight() / 2f);
	}

	private static Bitmap draw(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	/** The centre of the pixels v draws in exactly this colour, or null when there are none. */
	private static float[] spot(View v, int color) {
		Bitmap b = draw(v);
		int l = b.getWidth(), t = b.getHeight(), r = -1, d = -1;
		for (int y = 0; y < b.getHeight(); y++) {
			for (int x = 0; x < b.getWidth(); x++) {
				if (b.getPixel(x, y) == color) {
					l = Math.min(l, x);
					r = Math.max(r, x);
					t = Math.min(t, y);
					d = Math.max(d, y);
				}
			}
		}
		// Centre of the bounding box: matches spanning x 10..20 and y 4..8 give (15, 6), and r
		// stays -1 when nothing matches.
		return r < 0 ? null : new float[]{(l + r) / 2f, (t + d) / 2f};
	}
}
