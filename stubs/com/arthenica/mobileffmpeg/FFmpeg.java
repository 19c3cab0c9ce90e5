// Stand-in for mobile-ffmpeg, working: runs Debian's ffmpeg program with the arguments on a
// background thread, reports statistics from its progress lines, and calls back on the main thread.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {
    private static final AtomicLong executionIds = new AtomicLong(3000);
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d\\d)");

    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        long executionId = executionIds.incrementAndGet();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int returnCode = run(arguments);
            main.post(() -> callback.apply(executionId, returnCode));
        }).start();
        return executionId;
    }

    /** Splits the command on spaces; a single- or double-quoted part stays one argument. */
    public static long executeAsync(String command, ExecuteCallback callback) {
        List<String> arguments = new ArrayList<>();
        StringBuilder argument = null;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote == 0 && c == ' ') {
                if (argument != null) arguments.add(argument.toString());
                argument = null;
                continue;
            }
            if (argument == null) argument = new StringBuilder();
            if (quote == 0 && (c == '\'' || c == '"')) quote = c;
            else if (c == quote) quote = 0;
            else argument.append(c);
        }
        if (argument != null) arguments.add(argument.toString());
        return executeAsync(arguments.toArray(new String[0]), callback);
    }

    private static int run(String[] arguments) {
        // Unlike mobile-ffmpeg, which runs its bundled FFmpeg inside the app's own process, this
        // stub starts an external ffmpeg program with -nostdin added, so one must be on the path.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = output.readLine()) != null; ) {
                Matcher m = TIME.matcher(line);
                StatisticsCallback callback = Config.statisticsCallback;
                if (m.find() && callback != null) {
                    // Only the time is filled in here, while the library's statistics also give
                    // frame number, fps, size, bitrate and speed.
                    callback.apply(new Statistics(((Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 60
                            + Integer.parseInt(m.group(3))) * 1000 + Integer.parseInt(m.group(4)) * 10));
                }
            }
            return process.waitFor();
        } catch (Exception e) {
            return 1;
        }
    }
}
