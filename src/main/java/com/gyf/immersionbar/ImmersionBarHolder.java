package com.gyf.immersionbar;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.res.Configuration;

import androidx.fragment.app.Fragment;

/**
 * Holds one ImmersionBar for an Activity or Fragment host and forwards configuration and lifecycle
 * calls to it. Every method tolerates e being null.
 */
class ImmersionBarHolder implements Runnable {

    private ImmersionBar e;
    private int g;
    private BarProperties f;

    private void a(Configuration newConfig) {
        if (e != null && e.initialized()) {
            e.getBarParams();
        }
    }

    /**
     * A host of any other type leaves e null, and the other methods then do nothing.
     */
    ImmersionBarHolder(Object object) {
        if (object instanceof Activity) {
            if (e != null) {
                return;
            }
            e = new ImmersionBar((Activity) object);
            return;
        }
        if (object instanceof Fragment) {
            if (e != null) {
                return;
            }
            // The dialog subclass is tested first so that it gets the dialog overload rather than
            // the plain Fragment one.
            if (object instanceof androidx.fragment.app.DialogFragment) {
                e = new ImmersionBar((androidx.fragment.app.DialogFragment) object);
            } else {
                e = new ImmersionBar((Fragment) object);
            }
            return;
        }
        if (object instanceof android.app.Fragment) {
            if (e != null) {
                return;
            }
            if (object instanceof DialogFragment) {
                e = new ImmersionBar((DialogFragment) object);
            } else {
                e = new ImmersionBar((android.app.Fragment) object);
            }
            return;
        }
    }

    public ImmersionBar b() {
        return e;
    }

    void c(Configuration newConfig) {
        a(newConfig);
    }

    /**
     * O runs before a, so the bar has the new configuration before r is reapplied.
     */
    void d(Configuration newConfig) {
        if (e != null) {
            e.onConfigurationChanged(newConfig);
            a(newConfig);
        }
    }

    /**
     * Clears f and e after P, so later calls become no-ops.
     */
    void e() {
        f = null;
        if (e != null) {
            e.onDestroy();
            e = null;
        }
    }

    void f() {
        if (e != null) {
            e.onResume();
        }
    }


    @Override
    public void run() {
        // Does nothing until the bar has an activity. f is made on the first run and kept.
        if (e != null && e.getActivity() != null) {
            Activity activity = e.getActivity();
            BarConfig screenConfig = new BarConfig(activity);
            if (f == null) {
                f = new BarProperties();
            }
            f.setStatusBarHeight(screenConfig.getStatusBarHeight());
            f.setNavigationBar(screenConfig.hasNavigationBar());
            f.setNavigationBarHeight(screenConfig.getNavigationBarHeight());
            f.setNavigationBarWidth(screenConfig.getNavigationBarWidth());
            f.setActionBarHeight(screenConfig.getActionBarHeight());
            boolean haveNotchSize = NotchUtils.hasNotchScreen(activity);
            f.setNotchScreen(haveNotchSize);
            // g caches the notch height. A result of 0 is looked up again on the next run.
            if (haveNotchSize && g == 0) {
                g = NotchUtils.getNotchHeight(activity);
                f.setNotchHeight(g);
            }
            // The properties go to the bar's listener, when one is set.
            OnBarListener listener = e.getBarParams().onBarListener;
            if (listener != null) {
                listener.onBarChange(f);
            }
        }
    }
}
