// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.ads;

public interface SplashAdListener {
    /**
     * Called with the interstitial ad each time it changes.
     */
    void onAdChanged(InterstitialAd ad);
}
