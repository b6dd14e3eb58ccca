// Stand-in for the Android ffmpeg library: runs the machine's ffmpeg binary from PATH with the given arguments.
package com.arthenica.mobileffmpeg;

import android.util.Log;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FFmpeg {
    private static final String TAG = "FFmpeg";

    private FFmpeg() {
    }

    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));
        ProcessBuilder builder = new ProcessBuilder(command)
                .redirectErrorStream(true)
                .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
        // When the process cannot start, for example with no ffmpeg on PATH, this stub returns 1.
        // The real library runs ffmpeg inside the app, so it has no such case.
        try {
            Process process = builder.start();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Log.d(TAG, line);
                }
            }
            return process.waitFor();
        } catch (IOException e) {
            Log.d(TAG, "ffmpeg failed to run: " + e);
            return 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 1;
        }
    }
}
