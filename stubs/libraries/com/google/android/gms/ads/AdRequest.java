// Stand-in for AdMob's AdRequest (com.google.android.gms:play-services-ads), which no registry
// here serves. It carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * AdMob's Builder also takes keywords and extras; this one has only build().
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
