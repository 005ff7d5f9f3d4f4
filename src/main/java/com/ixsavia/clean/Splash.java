/*
 * Shows the splash layout full screen with no title bar. After about 3.5 seconds a worker thread
 * starts FileChooser and finishes the splash, and onDestroy interrupts that thread.
 */
package com.ixsavia.clean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class Splash extends Activity {
    private Thread logoTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must come before setContentView, because Android rejects it once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//will hide the title
        setContentView(R.layout.splash);
        logoTimer = new Thread() {
            public void run() {
                try {
                    int logoTimer = 0;
                    // 35 sleeps of 100 ms make about 3.5 seconds in all. An interrupt during any
                    // sleep jumps to the catch and skips startActivity.
                    while (logoTimer < 3500) {
                        sleep(100);
                        logoTimer = logoTimer + 100;
                    }
                    startActivity(new Intent(Splash.this, FileChooser.class));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether the wait ends normally or is interrupted, so the splash is
                    // closed either way.
                    finish();
                }
            }
        };
        logoTimer.start();
    }

    @Override
    protected void onDestroy() {
        // A splash left before its delay ends stops its timer, so FileChooser does not open.
        logoTimer.interrupt();
        super.onDestroy();
    }
}
