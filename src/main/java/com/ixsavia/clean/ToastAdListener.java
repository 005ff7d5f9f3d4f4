package com.ixsavia.clean;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * an {@link AdListener} whose callbacks do nothing by default
 */
public class ToastAdListener extends AdListener {

    private Context mContext;

    /**
     * @param context the context kept by this listener
     */
    public ToastAdListener(Context context) {
        mContext = context;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Every error code reaches the default branch, so load failures are ignored here.
        switch (errorCode) {
            default:
                break;
        }
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdClosed() {
    }


}
