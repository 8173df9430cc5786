// Stand-in for FFmpegKit's FFprobeKit (not served by any registry): asks the system's ffprobe.
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class FFprobeKit {
    public static MediaInformationSession getMediaInformation(String path) {
        String duration = null;
        try {
            // This stub asks ffprobe only for the format duration, while the library's result also
            // carries streams and tags.
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=noprint_wrappers=1:nokey=1", path).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                duration = reader.readLine();
            }
            if (process.waitFor() != 0) {
                duration = null;
            }
        } catch (Exception e) {
            duration = null;
        }
        return new MediaInformationSession(duration == null ? null : new MediaInformation(duration));
    }
}
