package talsato.dualphotoframes.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import talsato.dualphotoframes.butterfly.R;

/**
 * Small helpers shared by the screens: the app's folder name, toasts, decoding, deleting, sharing
 * and saving pictures.
 */
public class Pa_Util {

	/**
	 * The app's label, which is also the name of the folder on external storage that holds the
	 * saved pictures.
	 */
	public static String getAppName(Context context) {
		return context.getString(R.string.app_name);
	}

	public static void show_Text(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Decodes a file or content Uri; null when it cannot be opened or decoded.
	 */
	public static Bitmap get_bitmap_from_uri(Context context, Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	public static void delete_file(Context context, String path) {
		if (new File(path).delete()) {
			show_Text(context, "Image Deleted");
		} else {
			show_Text(context, "Image not Deleted");
		}
	}

	/**
	 * Offers the image to any app that takes an ACTION_SEND of a JPEG.
	 */
	public static void share_image_social(Context context, Uri uri) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		share.putExtra(Intent.EXTRA_STREAM, uri);
		context.startActivity(Intent.createChooser(share, "Share Image"));
	}

	/**
	 * Writes the bitmap as a JPEG into the app's folder; a failed write leaves no picture.
	 */
	public static void save_bitmap(Context context, Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory(), getAppName(context));
		dir.mkdirs();
		File file = new File(dir, "cameff_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (Exception e) {
			file.delete();
		}
	}
}
