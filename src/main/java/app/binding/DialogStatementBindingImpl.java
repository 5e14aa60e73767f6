/*
 * Maps the statement dialog's views into typed fields and tracks whether a rebind is pending. The
 * static table gives each view id a slot; the constructor fills the slots from the root view and
 * passes them to the superclass. No variables are bound, so a rebind only clears the dirty flag.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class DialogStatementBindingImpl extends DialogStatementBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers 1 to 7 must match the indexes the private constructor casts below; slot 0 is
     * the root, which holds no id entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(res.ViewIds.imageIcon, 1);
        sViewsWithIds.put(res.ViewIds.textItemName, 2);
        sViewsWithIds.put(res.ViewIds.textItemInfo, 3);
        sViewsWithIds.put(res.ViewIds.dividerTop, 4);
        sViewsWithIds.put(res.ViewIds.textItemTitle, 5);
        sViewsWithIds.put(res.ViewIds.dividerBottom, 6);
        sViewsWithIds.put(res.ViewIds.textDetail, 7);
    }

    public DialogStatementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus the seven ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogStatementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must follow the superclass constructor; a mismatched index would cast the
        // wrong view, for example bindings[2] is the name text and bindings[3] the info text.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag in use, so any nonzero value means a rebind is due.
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
