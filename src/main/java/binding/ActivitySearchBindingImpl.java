/*
 * Attaches a binding to an inflated activity_search tree and exposes its six views that have ids
 * through the ActivitySearchBinding fields. The public constructor gathers the views into an
 * array, and the private one casts each slot to its field type. The dirty-flag methods only record
 * whether a binding pass is pending.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ActivitySearchBinding;

/**
 * Binds activity_search. Slot 0 is the FrameLayout root; the views with ids fill slots 1 to 6.
 */
public class ActivitySearchBindingImpl extends ActivitySearchBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its index in the array filled by mapBindings. These indexes must
        // match the ones the private constructor casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(res.ViewIds.searchTitleText, 1);
        sViewsWithIds.put(res.ViewIds.searchSongList, 2);
        sViewsWithIds.put(res.ViewIds.searchBackButton, 3);
        sViewsWithIds.put(res.ViewIds.searchMenuButton, 4);
        sViewsWithIds.put(res.ViewIds.searchToolbar, 5);
        sViewsWithIds.put(res.ViewIds.searchDivider, 6);
    }
    /**
     * Starts with all bits set, so hasPendingBindings() returns true until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivitySearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the length of the array: the root in slot 0 plus six views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 tells the base class that this binding watches no observable fields. If a slot holds a
        // view of another type, its cast throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the flags to 1 and requests the first pass, so the initial -1 is replaced before
        // any caller reads the flags.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The layout has no expressions, so a pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
