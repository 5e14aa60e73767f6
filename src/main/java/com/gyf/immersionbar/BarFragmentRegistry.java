/*
 * Finds or adds a headless bar-manager fragment for an activity and returns the ImmersionBar it
 * holds, using the androidx fragment manager for a FragmentActivity and the platform manager
 * otherwise. Fragment transactions are applied later, so each add is remembered in a pending map
 * keyed by manager and each remove in one keyed by tag. Every commit then sends a message to a
 * main-looper handler whose handleMessage deletes that entry. The message codes 1 to 4 pair with
 * the four pending maps, so a new code needs both a send and a case.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide registry, reached through getInstance(), that adds one hidden fragment per tag to a
 * host's fragment manager.
 */
class BarFragmentRegistry implements Handler.Callback {
    /**
     * Appended to per-instance tags. The sweep before an add removes fragments whose tag contains
     * it or is null, while fragments under a shared onlyOne tag stay.
     */
    private final String notOnlyTag = ".tag.notOnly.";
    private final String tagPrefix = ImmersionBar.class.getName() + ".";
    /**
     * Keyed by manager, not by tag, so while an add is pending, a lookup for any tag that misses
     * in that manager returns the pending fragment.
     */
    private final Map<FragmentManager, RequestBarManagerFragment> pendingFragments = new HashMap<>();
    private final Map<androidx.fragment.app.FragmentManager, SupportRequestBarManagerFragment> pendingSupportFragments = new HashMap<>();
    /**
     * Keyed by tag; an entry blocks repeat removals of that tag until message 3 or 4 arrives.
     */
    private final Map<String, RequestBarManagerFragment> pendingRemovals = new HashMap<>();
    private final Map<String, SupportRequestBarManagerFragment> pendingSupportRemovals = new HashMap<>();
    private final Handler handler;

    private BarFragmentRegistry() {
        // Tied to the main looper, so handleMessage, and with it every clean-up of the pending
        // maps, runs on the main thread whichever thread sent the message.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    private static void checkNotNull(Object arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
    }

    private RequestBarManagerFragment getFragment(final FragmentManager fragmentManager, String tag) {
        // The two-argument overloads pass isRemove false, so they always return a fragment, adding
        // one if none is found.
        return getFragment(fragmentManager, tag, false);
    }

    @SuppressWarnings("deprecation")
    private RequestBarManagerFragment getFragment(final FragmentManager fragmentManager,
                  String tag,
                  boolean isRemove) {
        // A commit is not applied at once, so findFragmentByTag can miss a fragment that was just
        // added. pendingFragments covers that gap until message 1 clears the entry.
        RequestBarManagerFragment immersionFragment = (RequestBarManagerFragment) fragmentManager.findFragmentByTag(tag);
        if (immersionFragment == null) {
            immersionFragment = pendingFragments.get(fragmentManager);
            if (immersionFragment == null) {
                if (isRemove) {
                    return null;
                }
                // The sweep is limited to API 26 and up because the platform
                // FragmentManager.getFragments exists only from that level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    java.util.List<Fragment> list = fragmentManager.getFragments();
                    // Only RequestBarManagerFragment instances are removed; other fragments in the
                    // manager are left alone.
                    for (android.app.Fragment frag : list) {
                        if (frag instanceof RequestBarManagerFragment) {
                            String fragmentTag = frag.getTag();
                            if (fragmentTag == null || fragmentTag.contains(notOnlyTag)) {
                                fragmentManager.beginTransaction().remove(frag).commitAllowingStateLoss();
                            }
                        }
                    }
                }
                immersionFragment = new RequestBarManagerFragment();
                pendingFragments.put(fragmentManager, immersionFragment);
                fragmentManager.beginTransaction().add(immersionFragment, tag).commitAllowingStateLoss();
                // The manager itself travels as msg.obj, so handleMessage can remove it from
                // pendingFragments by the same key.
                handler.obtainMessage(1, fragmentManager).sendToTarget();
            }
        }
        // pendingRemovals stops a second remove for one tag from committing before message 3
        // clears it.
        if (isRemove) {
            if (pendingRemovals.get(tag) == null) {
                pendingRemovals.put(tag, immersionFragment);
                fragmentManager.beginTransaction().remove(immersionFragment).commitAllowingStateLoss();
                handler.obtainMessage(3, tag).sendToTarget();
            }
            // On the remove path the result is always null, whether or not a commit was made.
            return null;
        }
        return immersionFragment;
    }

    static BarFragmentRegistry getInstance() {
        return BarFragmentRegistry.Holder.INSTANCE;
    }

    private SupportRequestBarManagerFragment getSupportFragment(final androidx.fragment.app.FragmentManager fragmentManager, String tag) {
        return getSupportFragment(fragmentManager, tag, false);
    }

    /**
     * Mirrors getFragment for the androidx manager. Entries are tracked in pendingSupportFragments
     * and pendingSupportRemovals, cleared by messages 2 and 4. This sweep has no API-level guard.
     */
    private SupportRequestBarManagerFragment getSupportFragment(final androidx.fragment.app.FragmentManager fragmentManager,
                   String tag,
                   boolean isRemove) {
        SupportRequestBarManagerFragment immersionFragment = (SupportRequestBarManagerFragment) fragmentManager.findFragmentByTag(tag);
        if (immersionFragment == null) {
            immersionFragment = pendingSupportFragments.get(fragmentManager);
            if (immersionFragment == null) {
                if (isRemove) {
                    return null;
                }
                java.util.List<androidx.fragment.app.Fragment> list = fragmentManager.getFragments();
                for (androidx.fragment.app.Fragment frag : list) {
                    if (frag instanceof SupportRequestBarManagerFragment) {
                        String fragmentTag = frag.getTag();
                        if (fragmentTag == null || fragmentTag.contains(notOnlyTag)) {
                            fragmentManager.beginTransaction().remove(frag).commitAllowingStateLoss();
                        }
                    }
                }
                immersionFragment = new SupportRequestBarManagerFragment();
                pendingSupportFragments.put(fragmentManager, immersionFragment);
                fragmentManager.beginTransaction().add(immersionFragment, tag).commitAllowingStateLoss();
                handler.obtainMessage(2, fragmentManager).sendToTarget();
            }
        }
        if (isRemove) {
            if (pendingSupportRemovals.get(tag) == null) {
                pendingSupportRemovals.put(tag, immersionFragment);
                fragmentManager.beginTransaction().remove(immersionFragment).commitAllowingStateLoss();
                handler.obtainMessage(4, tag).sendToTarget();
            }
            return null;
        }
        return immersionFragment;
    }

    public ImmersionBar get(Activity activity, boolean onlyOne) {
        // A null activity throws NullPointerException with this message before any tag is built.
        checkNotNull(activity, "activity is null");
        // Without onlyOne, each activity instance gets its own tag. For class p.Main with identity
        // hash 1234 the tag is "com.gyf.immersionbar.ImmersionBar.p.Main1234.tag.notOnly.".
        String tag = tagPrefix + activity.getClass().getName();
        if (!onlyOne) {
            tag += System.identityHashCode(activity) + notOnlyTag;
        }
        // FragmentActivity is checked first, so its androidx manager is used and the platform
        // manager serves only other activities.
        if (activity instanceof androidx.fragment.app.FragmentActivity) {
            androidx.fragment.app.FragmentActivity fragmentActivity = (androidx.fragment.app.FragmentActivity) activity;
            SupportRequestBarManagerFragment fragment = getSupportFragment(fragmentActivity.getSupportFragmentManager(), tag);
            // fragment is non-null here because the two-argument lookup never takes the remove
            // path.
            return fragment.get(activity);
        } else {
            RequestBarManagerFragment fragment = getFragment(activity.getFragmentManager(), tag);
            return fragment.get(activity);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Object obj;
        Map map;
        // obj is the key sent with the message: a FragmentManager for codes 1 and 2, a tag string
        // for 3 and 4. Other codes return false, leaving the message unhandled by this callback.
        switch (msg.what) {
            case 1:
                obj = msg.obj;
                map = pendingFragments;
                break;
            case 2:
                obj = msg.obj;
                map = pendingSupportFragments;
                break;
            case 3:
                obj = msg.obj;
                map = pendingRemovals;
                break;
            case 4:
                obj = msg.obj;
                map = pendingSupportRemovals;
                break;
            default:
                return false;
        }
        map.remove(obj);
        return true;
    }

    /**
     * The instance is created on the first call to getInstance(), and class initialisation
     * makes sure that happens once.
     */
    private static abstract class Holder {
        private static final BarFragmentRegistry INSTANCE = new BarFragmentRegistry();
    }
}
