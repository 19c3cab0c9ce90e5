// Stand-in for mobile-ffmpeg: called when a command ends, with its execution id and exit code.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
