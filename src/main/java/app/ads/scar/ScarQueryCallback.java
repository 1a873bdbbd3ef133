package app.ads.scar;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;
import com.unity3d.scar.adapter.common.signals.a_2;

/**
 * Forwards a QueryInfo generation result to the signal listener, tagged with the ad unit it was
 * requested for.
 */
public class ScarQueryCallback extends QueryInfoGenerationCallback {
    private String adUnitId;
    private a_2 signalListener;
    public ScarQueryCallback(String adUnitId, a_2 signalListener) {
        this.adUnitId = adUnitId;
        this.signalListener = signalListener;
    }
    @Override
    public void onFailure(String s) {
        // The failure message goes to the listener unchanged.
        signalListener.N(s);
    }
    @Override
    public void onSuccess(QueryInfo queryInfo) {
        // On success the listener gets the ad unit id first, then queryInfo.getQuery(), then the
        // QueryInfo itself.
        signalListener.a(adUnitId, queryInfo.getQuery(), queryInfo);
    }
}
