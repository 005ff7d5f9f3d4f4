// Stand-in for the ad SDK's AdRequest, which no registry reached here serves.
package com.google.android.gms.ads;

/**
 * One request for an ad; it carries nothing.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
