/*
 * Hides the navigation bar of a window and keeps it hidden. The nested AppVersion reads this app's
 * own version name from the package manager.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

/**
 * 沉浸式窗口工具
 */
public final class WindowUtil {

    public static final WindowUtil INSTANCE = new WindowUtil();

    private WindowUtil() {
    }

    public final void setImmersive(Window window) {
        Intrinsics.checkNotNullParameter(window, "window");
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Re-applies a fixed visibility value on every system UI visibility change, so the bars
        // are hidden again after they reappear.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public final void onSystemUiVisibilityChange(int visibility) {
                Intrinsics.checkNotNullParameter(window, "$window");
                window.getDecorView().setSystemUiVisibility(5894);
            }
        });
    }

    public static final class AppVersion {

        public static final AppVersion INSTANCE = new AppVersion();

        private AppVersion() {
        }

        public final String getVersionName(Context context) {
            String str;
            Intrinsics.checkNotNullParameter(context, "context");
            try {
                // Flags 0 requests no extra package details.
                str = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                Intrinsics.checkNotNullExpressionValue(str, "context.packageManager.g…ckageName, 0).versionName");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                str = "";
            }
            return str;
        }
    }
}
