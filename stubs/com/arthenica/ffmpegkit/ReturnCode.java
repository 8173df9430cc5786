// Stand-in for FFmpegKit's ReturnCode (not served by any registry): an ffmpeg exit code.
package com.arthenica.ffmpegkit;

public class ReturnCode {
    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
