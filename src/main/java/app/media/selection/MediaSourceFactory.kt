// Stand-in for a library internal that only AppContainer's instance side (never created) names: just the members it overrides.
package app.media.selection

import com.google.android.exoplayer2.upstream.BandwidthMeter

interface MediaSourceFactory {
    /**
     * Both arrays may hold null elements, in the definitions and in the result.
     */
    fun createMediaSources(definitions: Array<out TrackInfo?>, bandwidthMeter: BandwidthMeter): Array<out TrackSelection?>
}
