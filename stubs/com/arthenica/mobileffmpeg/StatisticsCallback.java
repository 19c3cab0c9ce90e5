// Stand-in for mobile-ffmpeg: gets the statistics of a running command.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
