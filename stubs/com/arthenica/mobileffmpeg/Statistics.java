// Stand-in for mobile-ffmpeg: the statistics of one progress line; e() is the time in ms.
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int time;

    Statistics(int time) {
        this.time = time;
    }

    public int e() {
        return time;
    }
}
