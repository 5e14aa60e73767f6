/*
 * Binds a layout whose root is a Toolbar holding two text views and an image view. mapBindings
 * fills a four-slot array, and the private constructor casts each slot into ToolbarBinding's
 * constructor. invalidateAll() sets bit 0x1 and requests a rebind, while executeBindings() only
 * resets the flags. As a result, hasPendingBindings() stays true from construction until the first
 * executeBindings().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ToolbarBindingImpl extends ToolbarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each index must equal the bindings[] slot the private constructor casts for that view.
        // The size 4 passed to mapBindings is the highest slot plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(res.ViewIds.toolbarSecondaryText, 1);
        sViewsWithIds.put(res.ViewIds.toolbarPrimaryText, 2);
        sViewsWithIds.put(res.ViewIds.toolbarIcon, 3);
    }
    /**
     * Starts with all 64 bits set, so hasPendingBindings() returns true until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;

    public ToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (toolbarPrimaryText) is passed before slot 1 (toolbarSecondaryText). Slot 0, the
        // root itself, is cast to Toolbar and passed last, so no separate private root field is
        // kept.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            );
        // toolbar is inherited from ToolbarBinding. Its tag is cleared here, and then setRootTag
        // tags the root.
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    protected void executeBindings() {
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
