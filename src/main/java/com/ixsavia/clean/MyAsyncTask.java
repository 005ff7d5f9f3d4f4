/*
 * Runs a job in three ordered steps. The finishing step is posted to the main looper only after
 * the background work has returned, so it sees that work's results.
 */
package com.ixsavia.clean;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs onPreExectue on the calling thread, doInBackground on a thread of its own, then
 * onPostExectue on the UI thread.
 */
public abstract class MyAsyncTask {

	protected abstract void onPreExectue();

	protected abstract void doInBackground();

	protected abstract void onPostExectue();

	protected abstract void onProgressUpdate();

	public void execute() {
		onPreExectue();
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				// If this throws, the thread dies before the post below, so onPostExectue never
				// runs.
				doInBackground();
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPostExectue();
					}
				});
			}
		}.start();
	}
}
