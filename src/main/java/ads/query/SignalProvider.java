/*
 * Asks the ads SDK for a query-info signal tied to a placement id and reports it through a
 * QueryInfoCallback of kind 0 that wraps the caller's callback, requester and this provider's
 * observer. Requests without a placement id are refused at once with an error message.
 */
package ads.query;

import android.content.Context;

import androidx.lifecycle.g0_2;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.twitter.sdk.android.core.models.i_2;

import layout.IncludedLayoutIds;

import app.cynenex.SignalCallback;

import signals.SignalsResult;

import adtypes.AdType;

public final class SignalProvider extends i_2 {
    /**
     * Read each time n builds a request holder, so it must be set before n is called; otherwise
     * null is passed on.
     */
    public g0_2 observer;

    @Override
    public final void n(Context context, String pid, AdType format, SignalCallback callback, SignalsResult requester) {
        AdRequest adRequest = new AdRequest.Builder().build();
        QueryInfoCallback queryInfoCallback = new QueryInfoCallback(pid, new IncludedLayoutIds(22, callback, observer, requester), 0);
        AdFormat adFormat;
        // Ordinal 0 maps to INTERSTITIAL, 1 to REWARDED, and 2 or any other ordinal to BANNER.
        switch (format.ordinal()) {
            case 0:
                adFormat = AdFormat.INTERSTITIAL;
                break;
            case 1:
                adFormat = AdFormat.REWARDED;
                break;
            case 2:
                adFormat = AdFormat.BANNER;
                break;
            default:
                adFormat = AdFormat.BANNER;
                break;
        }
        QueryInfo.generate(context, adFormat, adRequest, queryInfoCallback);
    }

    @Override
    public final void o(Context context, AdType format, SignalCallback callback, SignalsResult requester) {
        // The message is set before complete() so the callback can already read it.
        requester.errorMessage = String.format("Operation Not supported: %s.", "GMA v2000 - SCAR signal retrieval without a placementId not relevant");
        callback.complete();
    }
}
