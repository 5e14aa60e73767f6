/*
 * Converts dp values to pixels using the application's display density, and reports the full
 * physical size of an activity's display. It also looks up colors through ContextCompat.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

/**
 * 尺寸密度转换工具类
 */
public final class DisplayUtil {

    public static final DisplayUtil INSTANCE = new DisplayUtil();

    /** The same object under the name MusicWaveView uses. */
    public static final DisplayUtil instance = INSTANCE;

    private static final Canvas canvas = new Canvas();

    private DisplayUtil() {
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public final int dpToPx(Context context, float dp) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 10dp at
        // density 2.625 is 26.25, plus 0.5 is 26.75, which gives 26.
        return (int) ((dp * context.getApplicationContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

    public final Point getScreenSize(Activity ac) {
        Intrinsics.checkNotNullParameter(ac, "activity");
        Display defaultDisplay = ac.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics measures the whole display, system bar areas included, unlike getMetrics.
        defaultDisplay.getRealMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        return new Point(width, height);
    }
}
