/*
 * Static fields shared across screens; Pa_Custome_Image stores the two chosen image URIs here.
 */
package talsato.dualphotoframes.butterfly;

import android.graphics.Bitmap;
import android.net.Uri;

public class Pa_Cons {

	public static Bitmap SELECTED_FM;
	public static int SELECTED_FRAME_ID;
	public static String SELECTED_NAME;
	public static Uri UPER_URI,LOWER_URI;
}
