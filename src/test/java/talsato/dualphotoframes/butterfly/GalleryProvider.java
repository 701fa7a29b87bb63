/*
 * Answers the external-images query for the MediaStore authority from JPEGs written into the app's
 * files folder. install writes the files, registers the provider and hands it their paths, which
 * query then returns as DATA/_ID rows. The write operations change nothing.
 */
package talsato.dualphotoframes.butterfly;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import talsato.dualphotoframes.TestSupport;

/** Plays the host's MediaStore: answers the external images query from real files, ordered by _ID. */
class GalleryProvider extends ContentProvider {

	/**
	 * Null until install sets it, so query must not run before install.
	 */
	String[] paths;

	/** Writes n JPEGs and registers a provider for the media authority that lists them; returns their paths. */
	static String[] install(int n) throws Exception {
		String[] paths = new String[n];
		for (int i = 0; i < n; i++) {
			File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery/p" + i + ".jpg");
			// Each file differs in its red channel: p0 is rgb(0, 50, 0) and p1 is rgb(100, 50, 0).
			paths[i] = TestSupport.writeImage(file, 40, 30, Color.rgb(100 * i, 50, 0)).getPath();
		}
		// Registering under MediaStore.AUTHORITY makes content-resolver queries for that authority
		// reach this instance.
		Robolectric.buildContentProvider(GalleryProvider.class).create(MediaStore.AUTHORITY).get().paths = paths;
		return paths;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// Only the exact external images URI gets rows; any other URI gets null.
		if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
			return null;
		}
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID });
		for (int i = 0; i < paths.length; i++) {
			// _ID starts at 1 and follows the order of paths; projection, selection and sort order
			// are ignored.
			cursor.addRow(new Object[] { paths[i], i + 1 });
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
