/*
 * Passes the outcome of a query-info generation request on to a shared IncludedLayoutIds holder.
 * On success it calls the holder's onQueryInfo with the stored ad unit id, the query string and
 * the QueryInfo itself. On failure it writes the message into the holder's SignalsResult and then
 * completes its SignalCallback. Every kind branch does the same thing in both methods, so kind
 * does not change behaviour.
 */
package ads.query;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import layout.IncludedLayoutIds;

import app.cynenex.SignalCallback;

import signals.SignalsResult;

public final class QueryInfoCallback extends QueryInfoGenerationCallback {
    public final IncludedLayoutIds signalRequest;
    public final String adUnitId;
    public final int kind;

    /**
     * The parameter order (adUnitId, holder, kind) differs from the field order.
     */
    public QueryInfoCallback(String adUnitId, IncludedLayoutIds signalRequest, int i) {
        super();
        this.kind = i;
        this.adUnitId = adUnitId;
        this.signalRequest = signalRequest;
    }
@Override
public final void onFailure(String message) {
    // The casts assume the holder's result is a SignalsResult and its callback a SignalCallback;
    // any other types throw ClassCastException.
    switch (this.kind) {
        case 0:
            IncludedLayoutIds includedLayoutIds0 = this.signalRequest;
            ((SignalsResult) includedLayoutIds0.result).errorMessage = message;
            ((SignalCallback) includedLayoutIds0.callback).complete();
            return;
        case 1:
            IncludedLayoutIds includedLayoutIds1 = this.signalRequest;
            ((SignalsResult) includedLayoutIds1.result).errorMessage = message;
            ((SignalCallback) includedLayoutIds1.callback).complete();
            return;
        default:
            IncludedLayoutIds includedLayoutIds2 = this.signalRequest;
            ((SignalsResult) includedLayoutIds2.result).errorMessage = message;
            ((SignalCallback) includedLayoutIds2.callback).complete();
            return;
    }
}

    @Override
    public final void onSuccess(QueryInfo queryInfo) {
        switch (kind) {
            case 0:
            this.signalRequest.onQueryInfo(this.adUnitId, queryInfo.getQuery(), queryInfo);
            return;
            case 1:
                this.signalRequest.onQueryInfo(this.adUnitId, queryInfo.getQuery(), queryInfo);
                return;
            default:
                this.signalRequest.onQueryInfo(this.adUnitId, queryInfo.getQuery(), queryInfo);
        }
    }
}
