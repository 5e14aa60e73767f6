/*
 * Builds CheckableItemBinding from an inflated row whose root is a ConstraintLayout. With no
 * includes, mapBindings uses only the ID table to fill an 8-slot array, with slot 0 as the root.
 * The private constructor casts the slots into the base fields. No expressions are bound, so
 * executeBindings only clears the dirty flags.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class CheckableItemBindingImpl extends CheckableItemBinding {

    /**
     * Null because the layout has no include, so only IDs are mapped.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(res.ViewIds.imageIcon, 1);
        sViewsWithIds.put(res.ViewIds.textSubtitle, 2);
        sViewsWithIds.put(res.ViewIds.checkBox, 3);
        sViewsWithIds.put(res.ViewIds.dividerTop, 4);
        // The view with ID textItemTitle fills slot 5, and slot 5 is what the constructor passes
        // as textTitle.
        sViewsWithIds.put(res.ViewIds.textItemTitle, 5);
        sViewsWithIds.put(res.ViewIds.dividerBottom, 6);
        sViewsWithIds.put(res.ViewIds.textDetail, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CheckableItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CheckableItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing is observed. The casts follow the base constructor's
        // order; for example, checkBox comes first, from slot 3.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            );
        // The root has no ID entry, so it is kept privately and its binding tag is cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x1 is enough for hasPendingBindings to report a pending bind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
