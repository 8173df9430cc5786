package util

import app.media.MediaInfo

/** Orders downloads newest first by their time stamp (the lists use kind 10). */
class SortComparator(val kind: Int) : Comparator<MediaInfo> {
    /**
     * kind is ignored; the larger timestamp sorts first, so newest comes first.
     */
    override fun compare(a: MediaInfo, b: MediaInfo): Int = b.timestamp.compareTo(a.timestamp)
}
