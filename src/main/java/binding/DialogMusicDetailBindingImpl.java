/*
 * Attaches a binding to an inflated dialog_music_detail tree: one ImageView and eight TextViews,
 * each reached through a DialogMusicDetailBinding field. The public constructor collects the views
 * by id into an array, and the private one hands them to the superclass in slot order. Because the
 * layout has no expressions, the flag methods only report whether a pass has been requested since
 * the last one ran.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.DialogMusicDetailBinding;

/**
 * Binds dialog_music_detail. Slot 0 is the LinearLayout root; the views with ids fill slots 1 to 9.
 */
public class DialogMusicDetailBindingImpl extends DialogMusicDetailBinding {

    /**
     * The layout includes no other layouts, so there is nothing to map here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Filled once when the class loads, mapping each view id to the array index that the
        // private constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(res.ViewIds.DetailsCover, 1);
        sViewsWithIds.put(res.ViewIds.DetailsTitle, 2);
        sViewsWithIds.put(res.ViewIds.DetailsArtist, 3);
        sViewsWithIds.put(res.ViewIds.DetailsAlbum, 4);
        sViewsWithIds.put(res.ViewIds.DetailsDuration, 5);
        sViewsWithIds.put(res.ViewIds.DetailsPath, 6);
        sViewsWithIds.put(res.ViewIds.DetailsSize, 7);
        sViewsWithIds.put(res.ViewIds.DetailsBitRate, 8);
        sViewsWithIds.put(res.ViewIds.DetailsClose, 9);
    }
    /**
     * Starts with all bits set, so hasPendingBindings() returns true until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogMusicDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root at index 0 and nine views with ids at indexes 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogMusicDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. Each cast must match the view type in the
        // layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores the binding on the root so that code holding only the view can get the binding
        // back.
        setRootTag(root);
        // Replaces the -1 start value with 1 and schedules a pass through requestRebind().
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
            // Checked under the same lock that executeBindings() and invalidateAll() use to write
            // the field.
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
