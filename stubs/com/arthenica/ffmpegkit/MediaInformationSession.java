// Stand-in for FFmpegKit's MediaInformationSession (not served by any registry): one ffprobe run.
package com.arthenica.ffmpegkit;

public class MediaInformationSession {
    private final MediaInformation mediaInformation;

    MediaInformationSession(MediaInformation mediaInformation) {
        this.mediaInformation = mediaInformation;
    }

    /** What ffprobe found, or null when it could not read the file. */
    public MediaInformation getMediaInformation() {
        return mediaInformation;
    }
}
