// Stand-in for a library internal that only SyncLock's unreached members name: just the members they touch; none of it runs.
package core

import com.twitter.sdk.android.core.j_2

object TwitterCoreHolder {
    /**
     * Null until something assigns it; check it before use.
     */
    var twitterCore: j_2? = null
}
