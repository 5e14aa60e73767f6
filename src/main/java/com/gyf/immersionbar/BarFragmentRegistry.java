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
 * Process-wide registry, reached through e(), that attaches one hidden fragment per tag to a
 * host's fragment manager.
 */
class BarFragmentRegistry implements Handler.Callback {
    /**
     * Marker added to per-instance tags. Before a new fragment is added, stale ones whose tag
     * contains it, or that have no tag, are removed.
     */
    private final String b = ".tag.notOnly.";
    private final String a = ImmersionBar.class.getName() + ".";
    private final Map<FragmentManager, RequestBarManagerFragment> d = new HashMap<>();
    private final Map<androidx.fragment.app.FragmentManager, SupportRequestBarManagerFragment> e = new HashMap<>();
    private final Map<String, RequestBarManagerFragment> f = new HashMap<>();
    private final Map<String, SupportRequestBarManagerFragment> g = new HashMap<>();
    private final Handler c;

    private BarFragmentRegistry() {
        c = new Handler(Looper.getMainLooper(), this);
    }

    private static void a(Object arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
    }

    private RequestBarManagerFragment c(final FragmentManager fragmentManager, String tag) {
        return d(fragmentManager, tag, false);
    }

    @SuppressWarnings("deprecation")
    private RequestBarManagerFragment d(final FragmentManager fragmentManager,
                  String tag,
                  boolean isRemove) {
        // A commit is not applied at once, so findFragmentByTag can miss a fragment that was just
        // added. Map d covers that gap until message 1 clears the entry.
        RequestBarManagerFragment immersionFragment = (RequestBarManagerFragment) fragmentManager.findFragmentByTag(tag);
        if (immersionFragment == null) {
            immersionFragment = d.get(fragmentManager);
            if (immersionFragment == null) {
                if (isRemove) {
                    return null;
                }
                // getFragments exists on the platform manager only from API 26, so older versions
                // skip the stale-fragment sweep.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    java.util.List<Fragment> list = fragmentManager.getFragments();
                    for (android.app.Fragment frag : list) {
                        if (frag instanceof RequestBarManagerFragment) {
                            String fragmentTag = frag.getTag();
                            if (fragmentTag == null || fragmentTag.contains(b)) {
                                fragmentManager.beginTransaction().remove(frag).commitAllowingStateLoss();
                            }
                        }
                    }
                }
                immersionFragment = new RequestBarManagerFragment();
                d.put(fragmentManager, immersionFragment);
                fragmentManager.beginTransaction().add(immersionFragment, tag).commitAllowingStateLoss();
                // Queued after the commit, so the map entry stays until the pending add has been
                // applied.
                c.obtainMessage(1, fragmentManager).sendToTarget();
            }
        }
        // Map f stops a repeated remove for the same tag from committing twice before message 3
        // clears it.
        if (isRemove) {
            if (f.get(tag) == null) {
                f.put(tag, immersionFragment);
                fragmentManager.beginTransaction().remove(immersionFragment).commitAllowingStateLoss();
                c.obtainMessage(3, tag).sendToTarget();
            }
            return null;
        }
        return immersionFragment;
    }

    static BarFragmentRegistry e() {
        return BarFragmentRegistry.b_2.a;
    }

    private SupportRequestBarManagerFragment f(final androidx.fragment.app.FragmentManager fragmentManager, String tag) {
        return g(fragmentManager, tag, false);
    }

    /**
     * Mirrors d for the androidx manager. Entries are tracked in e and g and cleared by messages 2
     * and 4, and this sweep has no API-level guard.
     */
    private SupportRequestBarManagerFragment g(final androidx.fragment.app.FragmentManager fragmentManager,
                   String tag,
                   boolean isRemove) {
        SupportRequestBarManagerFragment immersionFragment = (SupportRequestBarManagerFragment) fragmentManager.findFragmentByTag(tag);
        if (immersionFragment == null) {
            immersionFragment = e.get(fragmentManager);
            if (immersionFragment == null) {
                if (isRemove) {
                    return null;
                }
                java.util.List<androidx.fragment.app.Fragment> list = fragmentManager.getFragments();
                for (androidx.fragment.app.Fragment frag : list) {
                    if (frag instanceof SupportRequestBarManagerFragment) {
                        String fragmentTag = frag.getTag();
                        if (fragmentTag == null || fragmentTag.contains(b)) {
                            fragmentManager.beginTransaction().remove(frag).commitAllowingStateLoss();
                        }
                    }
                }
                immersionFragment = new SupportRequestBarManagerFragment();
                e.put(fragmentManager, immersionFragment);
                fragmentManager.beginTransaction().add(immersionFragment, tag).commitAllowingStateLoss();
                c.obtainMessage(2, fragmentManager).sendToTarget();
            }
        }
        if (isRemove) {
            if (g.get(tag) == null) {
                g.put(tag, immersionFragment);
                fragmentManager.beginTransaction().remove(immersionFragment).commitAllowingStateLoss();
                c.obtainMessage(4, tag).sendToTarget();
            }
            return null;
        }
        return immersionFragment;
    }

    public ImmersionBar b(Activity activity, boolean onlyOne) {
        a(activity, "activity is null");
        // Without onlyOne, each activity instance gets its own tag. For class p.Main with identity
        // hash 1234 the tag is "app.binding.ImmersionBar.p.Main1234.tag.notOnly.".
        String tag = a + activity.getClass().getName();
        if (!onlyOne) {
            tag += System.identityHashCode(activity) + b;
        }
        // FragmentActivity hosts use the androidx manager, and any other activity uses the
        // platform one.
        if (activity instanceof androidx.fragment.app.FragmentActivity) {
            androidx.fragment.app.FragmentActivity fragmentActivity = (androidx.fragment.app.FragmentActivity) activity;
            SupportRequestBarManagerFragment fragment = f(fragmentActivity.getSupportFragmentManager(), tag);
            return fragment.get(activity);
        } else {
            RequestBarManagerFragment fragment = c(activity.getFragmentManager(), tag);
            return fragment.get(activity);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Object obj;
        Map map;
        switch (msg.what) {
            case 1:
                obj = (FragmentManager) msg.obj;
                map = d;
                break;
            case 2:
                obj = (androidx.fragment.app.FragmentManager) msg.obj;
                map = e;
                break;
            case 3:
                obj = (String) msg.obj;
                map = f;
                break;
            case 4:
                obj = (String) msg.obj;
                map = g;
                break;
            // Other codes return false, so the handler treats them as not handled here.
            default:
                return false;
        }
        map.remove(obj);
        return true;
    }

    /**
     * Holder class: the instance is created on the first call to e(), and class initialisation
     * makes sure that happens once.
     */
    private static abstract class b_2 {
        private static final BarFragmentRegistry a = new BarFragmentRegistry();
    }
}
