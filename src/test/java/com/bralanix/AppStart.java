/*
 * Launches the app under Robolectric the way a user would and prints what appears. It resolves the
 * launcher intent to its activity class, fills the login fields from system properties and clicks
 * login, then waits for either a started screen or an error text. On success it builds the next
 * screen and prints its name and title; otherwise it prints the refusal message.
 */
package com.bralanix;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bralanix.activity.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, not a test: Robolectric opens the launcher activity against the data
 * server stand-in and logs in as -Duser / -Dpassword (the stand-in's zhang / 123456 by default).
 * mvn test -Dtest=AppStart
 */
public class AppStart extends StandIn {

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws ClassNotFoundException {
		// Class.forName on the intent's component name gives a class that Robolectric can build.
		// setup drives it through its lifecycle until it is visible.
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		System.out.println("screen: " + screen.getSimpleName() + " - " + activity.getTitle());
		return activity;
	}

	@Test
	public void start() throws Exception {
		Activity login = start(MyApplication.getContext().getPackageManager().getLaunchIntentForPackage("com.bralanix"));
		System.out.println(((TextView) login.findViewById(R.id.tv_title_version)).getText());
		((EditText) login.findViewById(R.id.et_username)).setText(System.getProperty("user", "zhang"));
		((EditText) login.findViewById(R.id.et_password)).setText(System.getProperty("password", "123456"));
		login.findViewById(R.id.btn_login).performClick();
		TextView error = (TextView) login.findViewById(R.id.tv_error);
		// The wait ends on whichever happens first: a next started activity or a non-empty error
		// text.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || error.getText().length() > 0);
		if (error.getText().length() > 0) {
			System.out.println("login refused: " + error.getText());
		} else {
			start(shadowOf(login).getNextStartedActivity());
		}
	}
}
