/*
 * Unlike FFmpegKit's in-app library, this spawns the machine's ffmpeg and discards its output.
 */
package com.arthenica.ffmpegkit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the FFmpeg library for Android, which no registry here serves: runs the machine's
 * ffmpeg with the given arguments and reports its exit status.
 */
public class FFmpegKit {

    public static FFmpegSession executeWithArguments(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command)
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.to(new File("/dev/null")))
                    .start();
            return new FFmpegSession(new ReturnCode(process.waitFor()));
        } catch (IOException | InterruptedException e) {
            return new FFmpegSession(new ReturnCode(-1));
        }
    }
}
