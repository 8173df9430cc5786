// Stand-in for a library internal that only DispatchHandler's unreached kinds name: just the members they touch; none of it runs.
package fallback;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;

/**
 * Implements ExoPlayer's Extractor, but the constructor throws UnsupportedOperationException, so
 * no instance can be made and none of these methods can be reached through one.
 */
public class FallbackExtractor implements Extractor {
    public FallbackExtractor() {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    /**
     * Like the constructor, sniff, init, read, seek and release each throw
     * UnsupportedOperationException instead of doing the Extractor's work on the input.
     */
    @Override
    public boolean sniff(ExtractorInput input) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    @Override
    public void init(ExtractorOutput output) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    /**
     * seek takes the byte position and the time in microseconds, as the Extractor interface
     * defines them, but throws before using either.
     */
    @Override
    public void seek(long position, long timeUs) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    @Override
    public void release() {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
