/*
 * Static helpers that share only one mutable field, the folder name. The path look-up asks the
 * content resolver for a single column and falls back to the Uri's own path. Every font getter
 * hands a fixed asset base name to one private loader. No call order is needed between them.
 */
package talsato.dualphotoframes.utility;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Folder name for camera shots, gallery path look-ups and the sticker text fonts, each loaded
 * from assets/fonts/&lt;name&gt;.ttf.
 */
public class Pa_Utility {

	/**
	 * Public and not final, so any class can reassign it, and later readers see the new name.
	 */
	public static String Edit_Folder_name = "Dual Photo Frames";

	/**
	 * The file path of a gallery Uri, read from the media store's DATA column; the Uri's own path
	 * when the store has no row for it.
	 */
	public static String getRealPathFromUri(Context context, Uri uri) {
		// The projection holds only DATA, so the value is read at column index 0.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// The resolver can return null here, for example when no provider serves the Uri; the
		// Uri's path is then used.
		if (cursor == null) {
			return uri.getPath();
		}
		String path = cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
		cursor.close();
		return path;
	}

	/**
	 * Gives the same result as getRealPathFromUri.
	 */
	public static String getRealPathFromUriLower(Context context, Uri uri) {
		return getRealPathFromUri(context, uri);
	}

	/**
	 * The base name is used as given, spaces included: "Black Jar" reads fonts/Black Jar.ttf.
	 */
	private static Typeface font(Context context, String name) {
		return Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
	}

	public static Typeface GetBLACKJAR(Context context) {
		return font(context, "Black Jar");
	}

	public static Typeface GetBLKCHCRY(Context context) {
		return font(context, "BLK CHCRY");
	}

	public static Typeface GetHemi_Head(Context context) {
		return font(context, "hemi head");
	}

	public static Typeface GetJeboyFree(Context context) {
		return font(context, "Jeboy Free");
	}

	public static Typeface GetLaine(Context context) {
		return font(context, "Laine");
	}

	public static Typeface Getotfpoc(Context context) {
		return font(context, "Otfpoc");
	}

	public static Typeface GetRALEWAY(Context context) {
		return font(context, "Raleway");
	}

	public static Typeface GetRioGlamour(Context context) {
		return font(context, "Rio Glamour");
	}

	public static Typeface GetScript(Context context) {
		return font(context, "Script");
	}

	public static Typeface GetShindlerFont(Context context) {
		return font(context, "ShindlerFont");
	}

	/**
	 * Method and asset names differ; this one loads Sofia.ttf.
	 */
	public static Typeface GetSofia_Regular(Context context) {
		return font(context, "Sofia");
	}

	public static Typeface GetStrato_linked(Context context) {
		return font(context, "Strato");
	}

	public static Typeface Getsucker_font_2013_Juan_Casco(Context context) {
		return font(context, "Sucker Font");
	}

	public static Typeface GetTooFreakinCuteDemo(Context context) {
		return font(context, "Too Freakin");
	}

	public static Typeface GetWindsong(Context context) {
		return font(context, "Wind");
	}

	public static Typeface GetFont1(Context context) {
		return font(context, "Font Style1");
	}

	public static Typeface GetFont2(Context context) {
		return font(context, "Font Style2");
	}

	public static Typeface GetFont3(Context context) {
		return font(context, "Font Style3");
	}

	public static Typeface GetFont4(Context context) {
		return font(context, "Font Style4");
	}

	/**
	 * The numbered getters each map to one file, Font Style1 to Font Style5.
	 */
	public static Typeface GetFont5(Context context) {
		return font(context, "Font Style5");
	}
}
