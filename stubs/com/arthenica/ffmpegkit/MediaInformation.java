// Stand-in for FFmpegKit's MediaInformation (not served by any registry): the probed duration.
package com.arthenica.ffmpegkit;

public class MediaInformation {
    private final String duration;

    MediaInformation(String duration) {
        this.duration = duration;
    }

    /** The duration in seconds, as ffprobe prints it ("12.345000"). */
    public String getDuration() {
        return duration;
    }
}
