/*
 * Concrete binding for the image-and-label item. Three ids get slots 1–3, and mapBindings fills a
 * four-slot array. The constructor passes slots 2, 3 and 1 up as iconView, labelText and
 * rootLayout, and keeps slot 0, the outer CardView, in a private field. Its binding cycle only
 * sets and clears a dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class ImageTextItemBindingImpl extends ImageTextItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the inner layout, not the root; the root takes slot 0 and does not appear in
        // the table.
        sViewsWithIds.put(ViewIds.imageItemLayout, 1);
        sViewsWithIds.put(ViewIds.imageItemIcon, 2);
        sViewsWithIds.put(ViewIds.imageItemLabel, 3);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView cardView;

    public ImageTextItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots cover the root plus three ids; the size must exceed the largest index, 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ImageTextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Throws ClassCastException unless the layout root is a CardView.
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the tag that identified the root to mapBindings.
        this.cardView.setTag(null);
        setRootTag(root);
        // Schedules the first pass only after the root tag is set and all fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means a pass is pending.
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
            // No views are updated; clearing the flag makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
