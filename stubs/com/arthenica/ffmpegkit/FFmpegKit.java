// Stand-in for FFmpegKit's FFmpegKit (not served by any registry): runs the system's ffmpeg binary
// with the same arguments instead of the bundled native library.
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;

public class FFmpegKit {
    static final List<Process> running = new ArrayList<>();

    public static FFmpegSession executeWithArguments(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-nostdin");
        for (String argument : arguments) {
            command.add(argument);
        }
        return new FFmpegSession(run(command));
    }

    /** Runs the command to its end; the exit code, or null when it could not run. */
    static Integer run(List<String> command) {
        Process process;
        try {
            // The output is discarded here, while FFmpegKit keeps it in the session's logs.
            process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        } catch (Exception e) {
            return null;
        }
        synchronized (running) {
            running.add(process);
        }
        try {
            return process.waitFor();
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return null;
        } finally {
            synchronized (running) {
                running.remove(process);
            }
        }
    }
}
