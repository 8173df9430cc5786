// Stand-in for a library internal that only AppContainer's instance side (never created) names: just the members it uses.
package app.media.selection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection extends BaseTrackSelection {
    /**
     * Always throws; none of the duration, bandwidth or group arguments are read.
     */
    public AdaptiveTrackSelection(Object group, int[] tracks, int type, BandwidthMeter bandwidthMeter,
            long minDurationForQualityIncreaseMs, long maxDurationForQualityDecreaseMs,
            long minDurationToRetainAfterDiscardMs, Object checkpoints) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    /**
     * Always throws, so no sample lists are ever produced from definitions.
     */
    public static Object[] getSampleLists(TrackInfo[] definitions) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
