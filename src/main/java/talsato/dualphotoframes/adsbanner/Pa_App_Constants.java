package talsato.dualphotoframes.adsbanner;

/**
 * Holds app-wide static values and is never instantiated; see the private constructor.
 */
public class Pa_App_Constants {

	/**
	 * Static and unset here, so it stays null until something assigns it.
	 */
	public static String PACKAGE_NAME;


	public static class Config {

		public static final boolean DEVELOPER_MODE = false;

	}

	private Pa_App_Constants() {
		// Private Constructor will prevent the instantiation of this class
	}
}
