/*
 * Shows the crash report passed in the "error" extra by handing it to Pa_Util.show_Text.
 */
package talsato.dualphotoframes.butterfly;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import talsato.dualphotoframes.util.Pa_Util;

public class Pa_AnotherActivity extends Activity {
	TextView error;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installs the handler here too, so a crash on this screen is also reported.
		Thread.setDefaultUncaughtExceptionHandler(new Pa_ExceptionHandler(this));

		setContentView(R.layout.pa_activity_main);
		Pa_Util.show_Text(this,getIntent().getStringExtra("error"));
	}

}
