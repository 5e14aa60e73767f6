/*
 * Builds RowItemBinding from an inflated row. mapBindings fills a 6-slot array: slot 0 is the
 * ConstraintLayout root and slots 1 to 5 are the views listed by ID. The private constructor casts
 * those slots into the base fields. Nothing is bound, so the dirty flag only tracks whether a
 * rebind is pending.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class RowItemBindingImpl extends RowItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(res.ViewIds.imageLeft, 1);
        sViewsWithIds.put(res.ViewIds.imageRight, 2);
        sViewsWithIds.put(res.ViewIds.textFooter, 3);
        sViewsWithIds.put(res.ViewIds.textBody, 4);
        sViewsWithIds.put(res.ViewIds.textHeader, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RowItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 6 is the highest slot (5) plus one. sIncludes is null because the row has no
        // include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RowItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are not in field order: textHeader takes slot 5, textBody slot 4 and
        // textFooter slot 3, as set in the ID table.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root is captured by tag, not by ID, so that tag is cleared.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Clearing the flags is the whole bind, since no values are set on the views.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
