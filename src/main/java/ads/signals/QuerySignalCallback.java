/*
 * Adapts the GMA query-generation callback to an a_2 listener: onFailure passes the error text to
 * N, and onSuccess passes to a.
 */
package ads.signals;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class QuerySignalCallback extends QueryInfoGenerationCallback {

    /**
     * Set once in the constructor and sent back with every successful result, so each callback
     * instance reports for a single ad unit.
     */
    private String adUnitId;
    private com.unity3d.scar.adapter.common.signals.a_2 signalListener;

    public QuerySignalCallback(String adUnitId, com.unity3d.scar.adapter.common.signals.a_2 signalListener) {
        this.adUnitId = adUnitId;
        this.signalListener = signalListener;
    }

    @Override
    public void onFailure(String errorMessage) {
        this.signalListener.N(errorMessage);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        // Hands over both queryInfo.getQuery() and the QueryInfo object itself, together with the stored
        // ad unit id.
        this.signalListener.a(this.adUnitId, queryInfo.getQuery(), queryInfo);
    }
}
