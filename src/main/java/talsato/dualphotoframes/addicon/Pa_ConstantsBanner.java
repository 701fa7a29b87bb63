package talsato.dualphotoframes.addicon;

/**
 * Static values of the promoted apps strip; all unset until the home screen fills them.
 */
public class Pa_ConstantsBanner {

	/** The package name the ad server is asked about. */
	public static String PACKAGE_NAME;

	/** Package names of the promoted apps, as the ad server returned them. */
	public static String[] apppackagtenamelistbenner;

	/** Display names of the promoted apps, in the same order. */
	public static String[] appnamelistbanner;

	private Pa_ConstantsBanner() {
	}
}
