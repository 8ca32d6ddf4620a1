// Stand-in for the Google Mobile Ads SDK's AdRequest (an ad service, not rebuilt): a request that
// carries nothing to a server, since none is asked.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
