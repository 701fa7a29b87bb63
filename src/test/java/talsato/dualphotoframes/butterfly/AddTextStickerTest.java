/*
 * Drives the editor's add-text dialog (Pa_AddTextDialog) over a Pa_EditActivity opened on frame 0,
 * plus the colour-wheel dialog it opens and the Pa_StickerTextView it adds. Views are drawn into
 * bitmaps so their pixels can be read, which needs native graphics. Each small helper below clicks
 * something and then idles the main looper, so that dialogs shown from posted work exist before
 * ShadowDialog.getLatestDialog is read. The helper last takes the newest child of llmain as the
 * sticker just added, so every check on a sticker must come right after the OK that added it.
 */
package talsato.dualphotoframes.butterfly;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import talsato.dualphotoframes.TestSupport;
import talsato.dualphotoframes.colorpicker.Pa_ColorPickerView;
import talsato.dualphotoframes.stickerview.Pa_StickerTextView;
import talsato.dualphotoframes.utility.Pa_Utility;

/** The add-text dialog over Pa_EditActivity, its colour wheel, and the text stickers it adds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTextStickerTest {

	/**
	 * A fresh editor for each test, built by TestSupport.openEditor from two photos it writes to
	 * the cache folder.
	 */
	private Pa_EditActivity edit;

	@Before
	public void start() throws Exception {
		edit = TestSupport.openEditor(0);
	}

	@After
	public void reset() {
		// openEditor leaves these static URIs set, so they are cleared here to keep them from
		// reaching later tests in the same JVM.
		Pa_Cons.UPER_URI = Pa_Cons.LOWER_URI = null;
	}

	@Test
	public void okAddsStickerWithTextColourAndFont() {
		// The text is typed into the field after the dialog opens, so the empty text passed in
		// here is replaced.
		Dialog d = open(Color.YELLOW, "", null);
		((EditText) d.findViewById(R.id.etAddText)).setText("Hello");
		// Font list item 2 is expected to be the typeface that Pa_Utility.GetHemi_Head returns.
		shadowOf((ListView) d.findViewById(R.id.lvFonts)).performItemClick(2);
		ok(d);
		assertFalse(d.isShowing());
		Pa_StickerTextView s = last();
		TextView tv = (TextView) s.getMainView();
		assertEquals("Hello", s.getText());
		assertEquals(Color.YELLOW, tv.getCurrentTextColor());
		assertEquals(Pa_Utility.GetHemi_Head(edit), tv.getTypeface());
		// A positive id shows that the new sticker was given an id when it was added.
		assertTrue(s.getId() > 0);
		// An empty text still adds a sticker.
		ok(open(Color.RED, "", null));
		// The empty-text OK must have added a second child to llmain, not reused the first
		// sticker.
		assertNotSame(s, last());
		assertEquals("", last().getText());
	}

	@Test
	public void colourWheelPickReopensDialogAndCancelDoesNot() {
		// The font is passed by name here and is checked later against the typeface from
		// Pa_Utility.GetRALEWAY.
		Dialog d = open(Color.YELLOW, "Hi", "Raleway");
		AlertDialog wheel = colour(d);
		// The wheel replaces the text dialog instead of stacking on it, and it starts at opaque
		// white whatever colour the text dialog had.
		assertFalse(d.isShowing());
		EditText hex = find(wheel.getWindow().getDecorView(), EditText.class);
		assertEquals("#FFFFFFFF", hex.getText().toString());
		Pa_ColorPickerView picker = find(wheel.getWindow().getDecorView(), Pa_ColorPickerView.class);
		Bitmap b = draw(picker);
		// Dots on the row right of the centre: the outer ring's (FLOWER) are far bigger than the first ring's.
		int y = b.getHeight() / 2, from = -1;
		// Each entry holds the first and last column of a run of non-transparent pixels, scanned
		// from the centre column to the right edge.
		ArrayList<int[]> runs = new ArrayList<>();
		for (int x = b.getWidth() / 2; x < b.getWidth(); x++) {
			boolean on = Color.alpha(b.getPixel(x, y)) > 0;
			if (on && from < 0)
				from = x;
			// A run that reaches the last column is closed there as well, so a dot touching the
			// edge is still counted.
			if ((!on || x == b.getWidth() - 1) && from >= 0) {
				runs.add(new int[]{from, x});
				from = -1;
			}
		}
		// Index 1 is taken as the first ring, which means run 0 is the one nearest the centre, and
		// the last run is the outermost dot.
		int[] first = runs.get(1), outer = runs.get(runs.size() - 1);
		// The outer dot must be more than half again as wide: with a first-ring dot 7 px wide, 12
		// px passes (12 > 10.5) but 10 px fails.
		assertTrue(outer[1] - outer[0] > 1.5 * (first[1] - first[0]));
		// The pixel drawn at the middle of the outer dot is the colour a tap there is expected to
		// pick.
		int x = (outer[0] + outer[1]) / 2, want = b.getPixel(x, y);
		touch(picker, MotionEvent.ACTION_DOWN, x, y);
		touch(picker, MotionEvent.ACTION_UP, x, y);
		// The hex field shows the pick as eight uppercase ARGB digits, for example "#FF00FF00" for
		// opaque green.
		assertEquals(String.format("#%08X", want), hex.getText().toString());
		click(wheel, AlertDialog.BUTTON_POSITIVE);
		// The positive button reopens an add-text dialog that keeps the text typed before and uses
		// the picked colour.
		Dialog again = ShadowDialog.getLatestDialog();
		EditText text = again.findViewById(R.id.etAddText);
		assertEquals("Hi", text.getText().toString());
		assertEquals(want, text.getCurrentTextColor());
		ok(again);
		TextView tv = (TextView) last().getMainView();
		assertEquals(want, tv.getCurrentTextColor());
		assertEquals(Pa_Utility.GetRALEWAY(edit), tv.getTypeface());

		AlertDialog cancelled = colour(open(Color.YELLOW, "x", null));
		click(cancelled, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(cancelled.isShowing());
		// No new dialog has appeared, so the cancelled wheel is still the latest one.
		assertSame(cancelled, ShadowDialog.getLatestDialog());
	}

	@Test
	public void hexFieldSetsColourAndIgnoresNonColours() {
		AlertDialog wheel = colour(open(Color.YELLOW, "Hi", null));
		EditText hex = find(wheel.getWindow().getDecorView(), EditText.class);
		assertEquals(Color.BLACK, hex.getCurrentTextColor());
		// The valid eight-digit value applies green, and the seven-digit value after it is
		// ignored, so green is what reaches the text field.
		hex.setText("#FF00FF00");
		hex.setText("#FF00FF0");
		click(wheel, AlertDialog.BUTTON_POSITIVE);
		EditText text = ShadowDialog.getLatestDialog().findViewById(R.id.etAddText);
		assertEquals(Color.GREEN, text.getCurrentTextColor());
	}

	@Test
	public void textStickerDragsScalesAndClearsOtherBorders() {
		// This puts an image sticker (sticker grid item 0) and a bubble (text popup, yes) into
		// main_frame, and then a text sticker into llmain.
		edit.findViewById(R.id.iv_sticker).performClick();
		((Pa_HorizontalListView) edit.findViewById(R.id.grid_Sticker)).performItemClick(null, 0, 0);
		edit.findViewById(R.id.iv_text).performClick();
		edit.pwindo.getContentView().findViewById(R.id.btnyes1).performClick();
		ok(open(Color.WHITE, "Drag", null));
		ViewGroup frame = edit.findViewById(R.id.main_frame);
		// Both the image sticker and the bubble are in edit: their blue rotate handles show.
		assertEquals(2, frame.getChildCount());
		for (int i = 0; i < 2; i++)
			assertTrue(blue(frame.getChildAt(i)) > 0);
		Pa_StickerTextView s = last();
		float x = s.getX(), y = s.getY();
		int w = s.getWidth(), h = s.getHeight();
		// A touch on the text sticker clears the rotate handles of both main_frame children.
		touch(s, MotionEvent.ACTION_DOWN, 60, 60);
		for (int i = 0; i < 2; i++)
			assertEquals(0, blue(frame.getChildAt(i)));
		// Dragging from (60, 60) to (90, 100) should move the sticker by (30, 40).
		touch(s, MotionEvent.ACTION_MOVE, 90, 100);
		touch(s, MotionEvent.ACTION_UP, 90, 100);
		assertEquals(x + 30, s.getX(), 0.5f);
		assertEquals(y + 40, s.getY(), 0.5f);

		ArrayList<View> found = new ArrayList<>();
		// The scale handle is found by its content description, and the touch is placed 5 px
		// inside its top-left corner.
		s.findViewsWithText(found, "scale", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		View handle = found.get(0);
		float hx = handle.getLeft() + 5, hy = handle.getTop() + 5;
		touch(s, MotionEvent.ACTION_DOWN, hx, hy);
		touch(s, MotionEvent.ACTION_MOVE, hx + 40, hy + 30);
		touch(s, MotionEvent.ACTION_UP, hx + 40, hy + 30);
		// The sticker grows by exactly the drag offset, 40 wide and 30 high.
		assertEquals(w + 40, s.getWidth());
		assertEquals(h + 30, s.getHeight());
	}

	@Test
	public void stickerTextShrinksToFitDownToItsMinimum() {
		String[] texts = {"Hi", "Hello there", "A line far too long to fit even at the smallest size it may take"};
		float[] sizes = new float[3];
		for (int i = 0; i < 3; i++) {
			ok(open(Color.WHITE, texts[i], null));
			TextView tv = (TextView) last().getMainView();
			sizes[i] = tv.getTextSize();
			if (i < 2)
				assertTrue(tv.getPaint().measureText(texts[i]) <= tv.getWidth() - tv.getTotalPaddingLeft() - tv.getTotalPaddingRight());
		}
		// The minimum is 30 sp in pixels; at a scaledDensity of 2 it would be 60 px, which the
		// longest text must hit exactly.
		float min = 30 * edit.getResources().getDisplayMetrics().scaledDensity;
		assertTrue(sizes[0] > sizes[1] && sizes[1] > min);
		assertEquals(min, sizes[2], 0.01f);
	}

	private Dialog open(int colour, String text, String font) {
		// Idling after show lets the dialog's posted work run before it is read back.
		new Pa_AddTextDialog(edit, edit._addtext, colour, text, font, 40).show();
		idle();
		return ShadowDialog.getLatestDialog();
	}

	private void ok(Dialog d) {
		d.findViewById(R.id.btnTextOk).performClick();
		idle();
	}

	private AlertDialog colour(Dialog d) {
		d.findViewById(R.id.btnTextColor).performClick();
		idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void click(AlertDialog d, int button) {
		d.getButton(button).performClick();
		idle();
	}

	private Pa_StickerTextView last() {
		ViewGroup main = edit.findViewById(R.id.llmain);
		// Stickers are appended to llmain, so the last child is the one added most recently.
		return (Pa_StickerTextView) main.getChildAt(main.getChildCount() - 1);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void touch(View v, int action, float x, float y) {
		// Down and event times are 0 and x, y are in v's own coordinates, because the event goes
		// straight to v and not through its parents.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		idle();
	}

	private static Bitmap draw(View v) {
		// The view must already be laid out; a width or height of 0 would make createBitmap throw.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	private static int blue(View v) {
		Bitmap b = draw(v);
		int n = 0;
		for (int x = 0; x < b.getWidth(); x++)
			for (int y = 0; y < b.getHeight(); y++)
				n += b.getPixel(x, y) == Color.BLUE ? 1 : 0;
		return n;
	}

	/**
	 * Depth-first search in pre-order that returns the first view of the type, or null when none
	 * is found.
	 */
	private static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null)
					return t;
			}
		return null;
	}
}
