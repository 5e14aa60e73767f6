/*
 * Concrete binding for the image-and-three-text item. Four ids map to slots 1–4, and one
 * mapBindings walk fills a five-slot array. The constructor casts slots 1, 3, 4 and 2 into
 * iconView, titleText, subtitleText and valueText, and keeps slot 0, the CardView root, privately.
 * invalidateAll sets a dirty flag and schedules a pass; executeBindings, with nothing to bind,
 * just clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class ImageThreeTextBindingImpl extends ImageThreeTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, threeTextValue maps to 2, so the value text is read from bindings[2] even
        // though it is the last TextView field.
        sViewsWithIds.put(ViewIds.threeTextIcon, 1);
        sViewsWithIds.put(ViewIds.threeTextValue, 2);
        sViewsWithIds.put(ViewIds.threeTextTitle, 3);
        sViewsWithIds.put(ViewIds.threeTextSubtitle, 4);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView cardView;

    public ImageThreeTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover the root plus four ids; the largest index in the table is 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ImageThreeTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, icon, title, subtitle, value, which is
        // slots 1, 3, 4, 2.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Throws ClassCastException unless the layout root is a CardView.
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        // Attaches this binding to the root so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value; bit 1 alone marks a pending pass.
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
            // Clearing the flag ends the pass; hasPendingBindings then returns false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
