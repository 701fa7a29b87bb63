/*
 * Once installed as the default handler, turns any uncaught exception into a report of the stack
 * trace plus device and firmware fields from Build, passes it to Pa_AnotherActivity in the "error"
 * extra, then ends the process.
 */
package talsato.dualphotoframes.butterfly;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;

public class
		Pa_ExceptionHandler implements Thread.UncaughtExceptionHandler {
	private final Activity myContext;
	private final String LINE_SEPARATOR = "\n";

	public Pa_ExceptionHandler(Activity context) {
		myContext = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		StringWriter stackTrace = new StringWriter();
		// printStackTrace writes the trace, including causes, into the StringWriter so it can
		// travel as text.
		exception.printStackTrace(new PrintWriter(stackTrace));

			String stacktrace=stackTrace.toString();
			String brand="Brand: " + Build.BRAND;
			String device="Device: " + Build.DEVICE;
			String model="Model: " + Build.MODEL;
			String id="Id: " + Build.ID;
			String product="Product: " + Build.PRODUCT;

			String sdk="SDK: " + Build.VERSION.SDK;
			String release="Release: " + Build.VERSION.RELEASE;
			String increment="Incremental: " + Build.VERSION.INCREMENTAL;

		Intent intent = new Intent(myContext,Pa_AnotherActivity.class);
		// The report has three parts, cause, device fields and firmware fields, each line ending
		// in \n.
		intent.putExtra("error", "************ CAUSE OF ERROR ************\n\n"
				+ stacktrace
				+ "\n************ DEVICE INFORMATION ***********\n"

				+ brand + "\n"

				+ device + "\n"

				+ model + "\n"
				+ id + "\n"
				+ product + "\n"
				+ "\n************ FIRMWARE ************\n"

				+ sdk + "\n"
				+ release + "\n"
				+ increment + "\n");
		myContext.startActivity(intent);

		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);

	}
}
