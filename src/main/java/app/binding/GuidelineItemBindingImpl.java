/*
 * Binds a layout that has no binding expressions. The public constructor has mapBindings walk the
 * inflated tree into an array of 7 views; the private one casts them into the superclass fields
 * and keeps the root. The dirty flag then only records that a rebind was requested: invalidateAll
 * sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings reports
 * whether it is set.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class GuidelineItemBindingImpl extends GuidelineItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 6; with the root in slot 0 that fills the array of 7 that mapBindings is
        // asked for.
        sViewsWithIds.put(res.ViewIds.controlTitle, 1);
        sViewsWithIds.put(res.ViewIds.controlImage, 2);
        sViewsWithIds.put(res.ViewIds.controlValue, 3);
        sViewsWithIds.put(res.ViewIds.controlLabel, 4);
        sViewsWithIds.put(res.ViewIds.controlButton, 5);
        sViewsWithIds.put(res.ViewIds.guideline, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GuidelineItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private GuidelineItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not the slot numbers; a
        // view of another type in a slot fails its cast here with ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag mapBindings used to find this view. setRootTag then stores this
        // binding on the root for later lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock makes the flag written here visible to hasPendingBindings and executeBindings
        // on any thread.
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
        // With no expressions to evaluate, binding only marks the flags clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Every bit is set at first; the constructor's invalidateAll then leaves only 0x1, so a new
     * binding reports pending work until its first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
