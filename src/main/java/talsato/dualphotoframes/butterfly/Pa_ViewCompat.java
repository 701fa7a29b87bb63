/*
 * Static postOnAnimation hook that ignores its list and Runnable.
 */
package talsato.dualphotoframes.butterfly;

public class Pa_ViewCompat
{
	// Intentionally does nothing
	public static void postOnAnimation(Pa_HorizontalListView hListView, Runnable r)
	{
	}

}
