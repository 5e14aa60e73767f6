package startup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.core.ActivityStack;

/**
 * Start-up work App.onCreate runs after MMKV is ready: every activity of the app is entered in
 * ActivityStack while it exists, so ActivityStack.finishAll (the exit paths) can close them all.
 */
public final class AppStartup {

    private AppStartup() {
    }

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.INSTANCE.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.INSTANCE.remove(activity);
            }
        });
    }
}
