/*
 * Provides static Android UI helpers: short toasts from a string resource or text, and showing a
 * dialog in immersive mode.
 */
package app.core;

import static android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

public abstract class UiUtil {

    public static final void showToast(Context context, int resId) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // The toast uses the application context, so it does not depend on the caller's activity
        // staying alive.
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static final void showToastMessage(Context context,
            String msg) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static final void showImmersive(Dialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        Window window = dialog.getWindow();
        if (window != null) {
            // The window is non-focusable while it is shown and WindowUtil sets the immersive
            // flags, and becomes focusable again afterwards.
            window.setFlags(
                FLAG_NOT_FOCUSABLE, 
                FLAG_NOT_FOCUSABLE);
            dialog.show();
            WindowUtil.INSTANCE.setImmersive(window);
            window.clearFlags(FLAG_NOT_FOCUSABLE);
        }
    }
}
