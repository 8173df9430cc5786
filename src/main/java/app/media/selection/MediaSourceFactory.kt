// Stand-in for a library internal that only AppContainer's instance side (never created) names: just the members it overrides.
package app.media.selection

import app.media.net.BandwidthMeter

interface MediaSourceFactory {
    fun createMediaSources(definitions: Array<out TrackInfo?>, bandwidthMeter: BandwidthMeter): Array<out TrackSelection?>
}
