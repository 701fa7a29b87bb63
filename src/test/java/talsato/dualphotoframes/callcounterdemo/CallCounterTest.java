/*
 * Tests Pa_GetImageBanner, which fetches this app's advdetail entry from the ad server and stores
 * its three numbers through Pa_PreferenceManager. It also tests Pa_ParamCounter.counterCal, which
 * returns "a" or "b" from the stored counts. serve writes a one-line data file and restarts the
 * server, and fetch runs the task and waits for it to finish. counts seeds the fixed and running
 * counts, and next feeds counterCal the stored values n times. state prints eight stored values on
 * one line for compact asserts.
 */
package talsato.dualphotoframes.callcounterdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import standin.AdServerStandIn;
import talsato.dualphotoframes.TestSupport;

/** Ad rotation counts from the ad server and the a/b counter fed from them. */
@RunWith(RobolectricTestRunner.class)
public class CallCounterTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	AdServerStandIn server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void fetchStoresChangedCountsAndRestarts() throws Exception {
		// Example: 5,3,1 differs from the stored counts, so fixparam1 and fixparam2 become 5 and
		// 3, varparams restart at 5 and 3, variant becomes 1, var1 and var2 go to 0, and vreset
		// turns true.
		serve("talsato.dualphotoframes.butterfly=5,3,1");
		Pa_PreferenceManager.setVarV1(4);
		Pa_PreferenceManager.setVReset(false);
		fetch();
		assertEquals("5 3 5 3 1 0 0 true", state());

		// Same counts (a changed variant alone is not saved) and a dead server keep everything.
		Pa_PreferenceManager.setVarV1(2);
		Pa_PreferenceManager.setVarV2(1);
		Pa_PreferenceManager.setVReset(false);
		Pa_PreferenceManager.setFixVariant(7);
		fetch();
		// The counts match (5,3), so variant 7, var1 2, var2 1 and vreset false all survive the
		// fetch.
		assertEquals("5 3 5 3 7 2 1 false", state());
		server.stop();
		server = null;
		// With no server the fetch changes nothing, so a locally set fixparam1 of 9 survives it.
		Pa_PreferenceManager.setFixParam1(9);
		fetch();
		assertEquals("9 3 5 3 7 2 1 false", state());
	}

	@Test
	public void secondCountAloneRestartsAndFaultKeepsCounts() throws Exception {
		serve("talsato.dualphotoframes.butterfly=0,3,2");
		Pa_PreferenceManager.setVarV2(4);
		Pa_PreferenceManager.setVReset(false);
		fetch();
		// Only the second count differs from the defaults, yet var2 still restarts from 4 to 0 and
		// vreset turns true.
		assertEquals("0 3 0 3 2 0 0 true", state());

		// The data holds no entry for this app, so the counts and the var2 of 4 set before stay.
		serve("other.app=1,1,1");
		Pa_PreferenceManager.setVarV2(4);
		fetch();
		assertEquals("0 3 0 3 2 0 4 true", state());
	}

	@Test
	public void counterGivesQuotasAndShiftsVariant() {
		counts(2, 1, 0);
		// With priority 0, two a's and then one b use up the 2,1 quota, after which the running
		// counts are shifted to 1,2.
		assertEquals("aab", next(3));
		assertEquals("2 1 1 2 1 0 0 true", state());
		// 1,2 -> 0,3; the shift to -1,4 is undone and stops, so 0,3 stays.
		assertEquals("abbbbbbbb", next(9));
		assertEquals("2 1 0 3 1 0 0 false", state());
		counts(2, 1, 1);
		// With priority 1 the first pick is b.
		assertEquals("b", next(1));
	}

	@Test
	public void priorityOneShiftsFromSecondCount() {
		counts(2, 1, 1);
		// Priority 1 leads with b, then takes only a's while the running counts shift from the
		// second count to 3,0 and vreset ends false.
		assertEquals("baaaaa", next(6));
		assertEquals("2 1 3 0 1 0 0 false", state());
	}

	void serve(String advdetail) throws Exception {
		stopServer();
		File data = tmp.newFile();
		// Each number list reads as fixparam1, fixparam2, variant, as the traces of 5,3,1 and
		// 0,3,2 show.
		Files.write(data.toPath(), ("advdetail." + advdetail).getBytes());
		server = TestSupport.startAdServer(data);
	}

	static void fetch() throws Exception {
		Pa_GetImageBanner task = new Pa_GetImageBanner(RuntimeEnvironment.getApplication());
		task.execute();
		// execute runs the task off the calling thread, so completion is awaited through its
		// status.
		assertTrue(TestSupport.await(() -> task.getStatus() == AsyncTask.Status.FINISHED));
	}

	static void counts(int param1, int param2, int priority) {
		Pa_PreferenceManager.setFixParam1(param1);
		Pa_PreferenceManager.setFixParam2(param2);
		Pa_PreferenceManager.setVarParam1(param1);
		Pa_PreferenceManager.setVarParam2(param2);
		Pa_PreferenceManager.setFixPriority(priority);
	}

	/** Runs the counter n times, fed from the stored values as a caller would. */
	static String next(int n) {
		String s = "";
		for (int i = 0; i < n; i++) {
			s += Pa_ParamCounter.counterCal(Pa_PreferenceManager.getVarV1(), Pa_PreferenceManager.getVarV2(),
					Pa_PreferenceManager.getVarParam1(), Pa_PreferenceManager.getVarParam2(),
					Pa_PreferenceManager.getFixPriority(), Pa_PreferenceManager.getFixVariant(),
					Pa_PreferenceManager.getVReset());
		}
		return s;
	}

	/** fixparam1, fixparam2, varparam1, varparam2, variant, var1, var2, vreset. */
	static String state() {
		return Pa_PreferenceManager.getFixParam1() + " " + Pa_PreferenceManager.getFixParam2() + " "
				+ Pa_PreferenceManager.getVarParam1() + " " + Pa_PreferenceManager.getVarParam2() + " "
				+ Pa_PreferenceManager.getFixVariant() + " " + Pa_PreferenceManager.getVarV1() + " "
				+ Pa_PreferenceManager.getVarV2() + " " + Pa_PreferenceManager.getVReset();
	}
}
