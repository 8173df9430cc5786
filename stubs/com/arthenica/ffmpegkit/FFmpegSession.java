// Stand-in for FFmpegKit's FFmpegSession (not served by any registry): the outcome of one ffmpeg run.
package com.arthenica.ffmpegkit;

public class FFmpegSession {
    private final ReturnCode returnCode;

    FFmpegSession(Integer exitCode) {
        returnCode = exitCode == null ? null : new ReturnCode(exitCode);
    }

    /** The exit code of ffmpeg, or null when it did not run to its end. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }
}
