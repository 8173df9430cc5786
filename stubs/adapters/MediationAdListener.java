// Stand-in for the mediation adapters of ad SDKs (not served) under the names the app's ad
// callbacks use in kinds that nothing builds: only the fields and calls those kinds touch.
package adapters;

public interface MediationAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int code, String message);

    void onAdOpened();

    void onAdClosed();

    void onAdFailedToShow(int code, String message);

    void onAdImpression();

    void onAdClicked();
}
