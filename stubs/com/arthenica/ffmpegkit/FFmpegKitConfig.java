// Stand-in for FFmpegKit's FFmpegKitConfig (not served by any registry), over the system's ffmpeg.
package com.arthenica.ffmpegkit;

import android.content.Context;
import android.net.Uri;

public class FFmpegKitConfig {
    /** Stops the running ffmpeg sessions (id 0 means all of them; this stand-in keeps no other ids). */
    public static void nativeFFmpegCancel(long sessionId) {
        synchronized (FFmpegKit.running) {
            for (Process process : FFmpegKit.running) {
                process.destroy();
            }
        }
    }

    /**
     * A name ffmpeg can write the Uri's content to: the path of a file Uri. The ffmpeg binary
     * cannot open a content provider's descriptor, so other Uris give "" (no direct write).
     */
    public static String getSafParameterForWrite(Context context, Uri uri) {
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return uri.getPath();
        }
        // FFmpegKit instead opens the Uri and returns a "saf:" name.
        return "";
    }
}
