/*
 * Waits in two unbounded loops that sleep and drain the main looper: first until Splash has
 * started an activity, then until FileChooser's loading view is invisible. It asserts nothing, so
 * it fails only by an exception and hangs if either moment never comes.
 */
package com.ixsavia.clean;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a phone does: Splash, then the activity it starts, then prints the rows of
 * the listed folder. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Intent next;
		while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Building from the very intent Splash sent gives FileChooser whatever extras and flags
		// that intent carries.
		FileChooser chooser = Robolectric.buildActivity(FileChooser.class, next).setup().get();
		View loading = chooser.findViewById(R.id.loading);
		while (loading.getVisibility() != View.INVISIBLE) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ListView list = (ListView) chooser.findViewById(R.id.list123);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A fresh view per position, so every row prints whether or not the ListView laid it
			// out.
			View row = list.getAdapter().getView(i, null, list);
			System.out.println(((TextView) row.findViewById(R.id.TextView01)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.TextView02)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.TextViewDate)).getText());
		}
	}
}
