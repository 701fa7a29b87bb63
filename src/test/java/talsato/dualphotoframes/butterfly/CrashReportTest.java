/*
 * Checks the app's crash path: once Pa_MainActivity is set up with no active network, the default
 * uncaught-exception handler is expected to open Pa_AnotherActivity with a report and then exit.
 * The handler is called directly under NoExit, which turns System.exit into a SecurityException so
 * the test can catch it. The handler and security manager found at construction are put back after
 * each test.
 */
package talsato.dualphotoframes.butterfly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** An uncaught exception leads to the crash screen, which shows the report. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	/**
	 * Both fields are read when the test instance is built, before the test body installs
	 * anything.
	 */
	final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
	final SecurityManager manager = System.getSecurityManager();

	@After
	public void restore() {
		System.setSecurityManager(manager);
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}

	/** Refuses System.exit, so the handler's exit ends only the call, not the test JVM. */
	static class NoExit extends SecurityManager {
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}
	}

	@Test
	public void uncaughtExceptionOpensCrashScreenWithReport() {
		// The network is cleared before the main activity starts, so its setup sees no connection.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		Pa_MainActivity home = Robolectric.buildActivity(Pa_MainActivity.class).setup().get();
		System.setSecurityManager(new NoExit());
		try {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
					new IllegalStateException("frame lost"));
			// Getting here means the handler returned without trying to exit.
			fail("no exit");
		} catch (SecurityException e) {
			// The handler is expected to exit with status 10.
			assertEquals("exit 10", e.getMessage());
		}
		// The manager is restored at once, so the rest of the test, including activity setup, runs
		// without NoExit.
		System.setSecurityManager(manager);

		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Pa_AnotherActivity.class.getName(), intent.getComponent().getClassName());
		String report = intent.getStringExtra("error");
		// The report is expected to contain the exception's class and message in stack-trace form;
		// the assertion message prints the whole report if it fails.
		assertTrue(report, report.contains("java.lang.IllegalStateException: frame lost"));
		Robolectric.buildActivity(Pa_AnotherActivity.class, intent).setup();
		assertEquals(report, ShadowToast.getTextOfLatestToast());
	}
}
