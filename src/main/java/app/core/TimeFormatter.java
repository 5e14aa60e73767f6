/*
 * Formats millisecond durations as mm:ss or hh:mm:ss. It also holds shared values: two fixed
 * minimums exposed by getters, a selected position and the last formatted string.
 */
package app.core;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class TimeFormatter {

    public static final TimeFormatter INSTANCE = new TimeFormatter();

    /**
     * Nothing in this class changes minSize or minDuration; they are read through their getters.
     */
    private static long minSize = 512000L;
    private static long minDuration = 60000L;
    private static Integer selectedId = -1;
    private static String lastFormatted = "";

    private TimeFormatter() {
    }

    public final long getMinDuration() {
        return minDuration;
    }

    public final long getMinSize() {
        return minSize;
    }

    public final String formatDuration(int millis) {
        // Integer division splits the time: 3,725,000 ms gives 1 h, 2 min and 5 s, formatted
        // "01:02:05", while 125,000 ms has no hours and gives "02:05".
        int hours = millis / 3600000;
        int minutes = (millis % 3600000) / 60000;
        int seconds = (millis % 60000) / 1000;
        String format;
        if (hours == 0) {
            format = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}, 2));
        } else {
            format = String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}, 3));
        }
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        lastFormatted = format;
        return format;
    }

    public final void setSelectedId(Integer num) {
        selectedId = num;
    }

    /**
     * Static form for callers that write TimeFormatter.setSelectedId(position) (AudioService).
     */
    public static void setSelectedId(int position) {
        // Boxes the int and stores it through the instance setter.
        INSTANCE.setSelectedId(Integer.valueOf(position));
    }
}
