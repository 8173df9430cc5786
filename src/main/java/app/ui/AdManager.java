// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.ui;

import app.ads.InterstitialAd;

/**
 * Plain fields with no behaviour; adView and pendingOpen are held untyped.
 */
public class AdManager {
    public InterstitialAd interstitialAd;
    public Object adView;
    public AdPopup popup;
    public Object pendingOpen;
}
