// Stand-in for a library internal that only DispatchHandler's unreached kinds name: just the members they touch; none of it runs.
package extractor

import android.net.Uri
import com.google.android.exoplayer2.extractor.Extractor

interface Provider {
    /**
     * The header map gives each name all of its values as a list.
     */
    fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor>
}
