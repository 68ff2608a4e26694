/*
 * Zero alone counts as success.
 */
package com.arthenica.ffmpegkit;

/** Stand-in for the FFmpeg library for Android: ffmpeg's exit status. */
public class ReturnCode {
    private final int value;

    ReturnCode(int value) {
        this.value = value;
    }

    public static boolean isSuccess(ReturnCode returnCode) {
        return returnCode != null && returnCode.value == 0;
    }
}
