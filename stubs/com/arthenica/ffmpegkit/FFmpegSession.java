/*
 * Keeps only the exit status, unlike the library's session.
 */
package com.arthenica.ffmpegkit;

/** Stand-in for the FFmpeg library for Android: the result of one run of ffmpeg. */
public class FFmpegSession {
    private final ReturnCode returnCode;

    FFmpegSession(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }
}
