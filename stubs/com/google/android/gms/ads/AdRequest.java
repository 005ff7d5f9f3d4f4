// Stand-in for the ad SDK's AdRequest, which no registry reached here serves.
package com.google.android.gms.ads;

/**
 * One request for an ad; it carries nothing.
 */
public final class AdRequest {

    /** The error code for a request that could not reach the ad network. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
