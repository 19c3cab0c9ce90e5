// Stand-in for mobile-ffmpeg: the statistics of one progress line; getTime() is the time in ms.
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int time;

    Statistics(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
