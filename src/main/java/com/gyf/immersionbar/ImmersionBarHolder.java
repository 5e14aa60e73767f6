package com.gyf.immersionbar;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.res.Configuration;

import androidx.fragment.app.Fragment;

/**
 * Holds one ImmersionBar for an Activity or Fragment host and forwards configuration and lifecycle
 * calls to it. Every method tolerates immersionBar being null.
 */
class ImmersionBarHolder implements Runnable {

    private ImmersionBar immersionBar;
    private int notchHeight;
    private BarProperties barProperties;

    private void barChanged(Configuration newConfig) {
        if (immersionBar != null && immersionBar.initialized()) {
            immersionBar.getBarParams();
        }
    }

    /**
     * A host of any other type leaves immersionBar null, and the other methods then do nothing.
     */
    ImmersionBarHolder(Object object) {
        if (object instanceof Activity) {
            if (immersionBar != null) {
                return;
            }
            immersionBar = new ImmersionBar((Activity) object);
            return;
        }
        if (object instanceof Fragment) {
            if (immersionBar != null) {
                return;
            }
            // The dialog subclass is tested first so that it gets the dialog overload rather than
            // the plain Fragment one.
            if (object instanceof androidx.fragment.app.DialogFragment) {
                immersionBar = new ImmersionBar((androidx.fragment.app.DialogFragment) object);
            } else {
                immersionBar = new ImmersionBar((Fragment) object);
            }
            return;
        }
        if (object instanceof android.app.Fragment) {
            if (immersionBar != null) {
                return;
            }
            if (object instanceof DialogFragment) {
                immersionBar = new ImmersionBar((DialogFragment) object);
            } else {
                immersionBar = new ImmersionBar((android.app.Fragment) object);
            }
            return;
        }
    }

    public ImmersionBar get() {
        return immersionBar;
    }

    void onActivityCreated(Configuration newConfig) {
        barChanged(newConfig);
    }

    /**
     * The bar gets onConfigurationChanged before barChanged reads its params again.
     */
    void onConfigurationChanged(Configuration newConfig) {
        if (immersionBar != null) {
            immersionBar.onConfigurationChanged(newConfig);
            barChanged(newConfig);
        }
    }

    /**
     * Clears barProperties and immersionBar after the bar's onDestroy; later calls do nothing.
     */
    void onDestroy() {
        barProperties = null;
        if (immersionBar != null) {
            immersionBar.onDestroy();
            immersionBar = null;
        }
    }

    void onResume() {
        if (immersionBar != null) {
            immersionBar.onResume();
        }
    }


    @Override
    public void run() {
        // Does nothing until the bar has an activity. barProperties is made once, then kept.
        if (immersionBar != null && immersionBar.getActivity() != null) {
            Activity activity = immersionBar.getActivity();
            BarConfig screenConfig = new BarConfig(activity);
            if (barProperties == null) {
                barProperties = new BarProperties();
            }
            barProperties.setStatusBarHeight(screenConfig.getStatusBarHeight());
            barProperties.setNavigationBar(screenConfig.hasNavigationBar());
            barProperties.setNavigationBarHeight(screenConfig.getNavigationBarHeight());
            barProperties.setNavigationBarWidth(screenConfig.getNavigationBarWidth());
            barProperties.setActionBarHeight(screenConfig.getActionBarHeight());
            boolean haveNotchSize = NotchUtils.hasNotchScreen(activity);
            barProperties.setNotchScreen(haveNotchSize);
            // notchHeight is cached. A result of 0 is looked up again on the next run.
            if (haveNotchSize && notchHeight == 0) {
                notchHeight = NotchUtils.getNotchHeight(activity);
                barProperties.setNotchHeight(notchHeight);
            }
            // The properties go to the bar's listener, when one is set.
            OnBarListener listener = immersionBar.getBarParams().onBarListener;
            if (listener != null) {
                listener.onBarChange(barProperties);
            }
        }
    }
}
