/*
 * Application subclass that, in onCreate, stores the application context in three static fields,
 * creates a Handler, then initialises MMKV and AppStartup. Static getters on App and on its
 * Companion read these fields. The fields hold null until onCreate has run, and
 * Companion.getContext and getHandler pass that case to Intrinsics.
 */
package com.garlaren.farawaymia;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.tencent.mmkv.MMKV;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import startup.AppStartup;

public final class App extends Application {

    /**
     * Built with a null marker; that constructor ignores it and delegates to the private one.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Created in onCreate with the no-argument Handler constructor, so it uses the looper of the
     * thread running onCreate, which for an Application is the main thread.
     */
    private static Handler mainHandler;

    private static Context appContext;

    /**
     * The application context under the names Kotlin callers read (App.context, App.originContext);
     * set in onCreate together with appContext.
     */
    public static Context context;

    public static Context originContext;

    @Override
    public void onCreate() {
        super.onCreate();
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        appContext = applicationContext;
        context = applicationContext;
        originContext = applicationContext;
        // The static fields are assigned before MMKV and AppStartup are initialised, so any code
        // run by those calls that reads App's fields finds them set.
        mainHandler = new Handler();
        MMKV.initialize(this);
        AppStartup.init(this);
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Static forms of App.getAppContext / App.getAppHandler for callers that reach them through
         * the companion (App.companion.getAppContext(), App.Companion.getAppHandler()).
         */
        public static Context getAppContext() {
            return App.getAppContext();
        }

        public static Handler getAppHandler() {
            return App.getAppHandler();
        }

        /**
         * appContext stays null until onCreate has run. In that case the outcome is left to
         * Intrinsics.throwUninitializedPropertyAccessException.
         */
        public final Context getContext() {
            Context context = App.getAppContext();
            if (context != null) {
                return context;
            }
            Intrinsics.throwUninitializedPropertyAccessException("originContext");
            return null;
        }

        public final Handler getHandler() {
            Handler handler = App.getAppHandler();
            if (handler != null) {
                return handler;
            }
            Intrinsics.throwUninitializedPropertyAccessException("originHandler");
            return null;
        }
    }

    /**
     * Returns the raw field with no check, so a caller before onCreate receives null.
     */
    public static final Context getAppContext() {
        return appContext;
    }

    public static final Handler getAppHandler() {
        return mainHandler;
    }
}
