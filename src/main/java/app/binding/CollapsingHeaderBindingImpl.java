/*
 * Creates the concrete binding for the collapsing-header layout and runs its binding cycle. A
 * static id table assigns seven views to slots 1–7, and mapBindings fills an eight-slot array in
 * one walk of the inflated tree. The private constructor casts the slots into the base-class
 * fields, then tags the root and schedules the first pass. hasPendingBindings reports whether the
 * dirty flag is set, and executeBindings clears it without touching any view, since no properties
 * are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class CollapsingHeaderBindingImpl extends CollapsingHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slot indices; every index must be below 8, the array
        // size given to mapBindings, and 0 stays free for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.headerAppBar, 1);
        sViewsWithIds.put(ViewIds.headerCollapsingToolbar, 2);
        sViewsWithIds.put(ViewIds.headerImage, 3);
        sViewsWithIds.put(ViewIds.headerToolbar, 4);
        sViewsWithIds.put(ViewIds.headerRecyclerView, 5);
        sViewsWithIds.put(ViewIds.headerSecondRecyclerView, 6);
        sViewsWithIds.put(ViewIds.headerFloatingButton, 7);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

    public CollapsingHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One walk of the tree fills all eight slots, and slot 0 receives the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CollapsingHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        // Throws ClassCastException if the layout's root is anything other than a
        // CoordinatorLayout.
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Drops the tag mapBindings used to find the root, so the view's tag is free for other
        // use.
        this.coordinatorLayout.setTag(null);
        // Records this binding on the root so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        // Called last so the first rebind is scheduled only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with bit 1; any non-zero value counts as
                // pending.
                mDirtyFlags = 0x1L;
        }
        // Only schedules executeBindings for a later frame, so repeated calls before then lead to
        // a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to views here, so the pass just clears the flag and
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
