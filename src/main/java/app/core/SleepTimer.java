/*
 * Runs a sleep countdown on a main-looper handler in one-second steps, reporting the remaining
 * milliseconds to an optional listener. It calls ImageUtil.exitApp when the count reaches zero.
 * start cancels any pending tick before arming a new countdown, so only one countdown runs at a
 * time.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

public final class SleepTimer {

    public static final SleepTimer INSTANCE = new SleepTimer();

    private static Handler handler = new Handler(Looper.getMainLooper());
    private static long remaining;
    private static OnTickListener listener;
    private static Context appContext;

    private static final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run subtracts a second first, and start adds a second up front so the first
            // report shows the full time. start(3000) sets 4000; the ticks report 3000, 2000 and
            // 1000, and the next run exits.
            remaining -= 1000L;
            if (remaining > 0) {
                if (listener != null) {
                    OnTickListener onTickListener = listener;
                    Intrinsics.checkNotNull(onTickListener);
                    onTickListener.onTick(remaining);
                }
                handler.postDelayed(this, 1000);
                return;
            }
            ImageUtil.INSTANCE.exitApp();
        }
    };

    public interface OnTickListener {
        void onTick(long millis);
    }

    private SleepTimer() {
    }

    private static void cancelTick() {
        handler.removeCallbacks(tickRunnable);
    }

    public static void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        appContext = context.getApplicationContext();
    }

    public static void setListener(OnTickListener onTickListener) {
        listener = onTickListener;
    }

    public static void start(long millis) {
        cancelTick();
        // Zero or a negative value leaves the timer cancelled without exiting and reports 0 to the
        // listener.
        if (millis > 0) {
            remaining = 1000 + millis;
            handler.post(tickRunnable);
            return;
        }
        remaining = 0;
        OnTickListener onTickListener = listener;
        if (onTickListener != null) {
            onTickListener.onTick(remaining);
        }
    }

    public static final Handler getHandler() {
        return handler;
    }

    public static final OnTickListener getListener() {
        return listener;
    }

    public static final long getRemaining() {
        return remaining;
    }

    /**
     * Changes the countdown in place; the next tick subtracts its second from the new value.
     */
    public static final void setRemaining(long remaining) {
        SleepTimer.remaining = remaining;
    }
}
