/*
 * Keeps a static list of activities, fed by add and remove, so that finishAll can close them
 * together. finishAll calls finish on each activity that is not already finishing, empties the
 * list, then removes every pending callback and message on the App handler.
 */
package app.core;

import android.app.Activity;

import com.garlaren.farawaymia.App;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ActivityStack {

    public static final ActivityStack INSTANCE = new ActivityStack();
    private static List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public final void finishAll() {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity next = iterator.next();
            if (!next.isFinishing()) {
                next.finish();
            }
        }
        // The list is cleared here rather than left to remove, because finish only schedules
        // destruction; a later remove on the empty list does nothing.
        activities.clear();
        App.Companion.getAppHandler().removeCallbacksAndMessages(null);
    }

    /** Called when an activity is created (startup.AppStartup's lifecycle callbacks). */
    public final void add(Activity activity) {
        activities.add(activity);
    }

    /** Called when an activity is destroyed. */
    public final void remove(Activity activity) {
        activities.remove(activity);
    }
}
