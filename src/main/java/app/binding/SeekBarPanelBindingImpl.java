/*
 * Concrete binding for the seek-bar panel. Four ids map to slots 1–4, and mapBindings fills a
 * five-slot array. The constructor hands slot 0, the root ConstraintLayout, up as the inherited
 * rootLayout field rather than keeping a private copy. After tagging the root, it schedules the
 * first pass, which only clears the dirty flag because nothing is bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class SeekBarPanelBindingImpl extends SeekBarPanelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot order differs from field order: the value text is slot 1 and the left seek bar is
        // slot 4.
        sViewsWithIds.put(ViewIds.panelValueText, 1);
        sViewsWithIds.put(ViewIds.panelRightSeekBar, 2);
        sViewsWithIds.put(ViewIds.panelTitleText, 3);
        sViewsWithIds.put(ViewIds.panelLeftSeekBar, 4);
    }

    public SeekBarPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover the root at 0 plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SeekBarPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rootLayout receives bindings[0], so here the field and getRoot() refer to the same view.
        super(bindingComponent, root, 0
            , (com.tordabex.viewcustom.progress.ProgressDigitalSeekBar) bindings[4]
            , (com.tordabex.viewcustom.progress.ProgressDigitalSeekBar) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // rootLayout is read after super returns, once the base class has assigned it from slot 0;
        // the cast in the super call fails unless the root is a ConstraintLayout.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks a pass as pending.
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
            return false;
        }
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag without touching any view.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
