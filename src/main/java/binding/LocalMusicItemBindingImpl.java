/*
 * Attaches a binding to an inflated item_local_music tree and exposes nine views through
 * ItemMusicBinding, from the selection and content layouts down to the more button. The public
 * constructor collects the views by id into an array. The private constructor casts each slot,
 * including the MusicWaveView at index 8, and stores the root. No expressions are evaluated, so a
 * binding pass only clears the dirty flag.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ItemMusicBinding;

/**
 * Binds item_local_music. Slot 0 is the FrameLayout root; the views with ids fill slots 1 to 9.
 */
public class LocalMusicItemBindingImpl extends ItemMusicBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Index order here has to match the argument order in the private constructor. Swapping
        // two entries would hand a field the wrong view or fail its cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(res.ViewIds.musicSelectionLayout, 1);
        sViewsWithIds.put(res.ViewIds.musicContentLayout, 2);
        sViewsWithIds.put(res.ViewIds.musicTrackNumberText, 3);
        sViewsWithIds.put(res.ViewIds.musicCoverImage, 4);
        sViewsWithIds.put(res.ViewIds.musicTitleText, 5);
        sViewsWithIds.put(res.ViewIds.musicArtistText, 6);
        sViewsWithIds.put(res.ViewIds.musicQualityText, 7);
        sViewsWithIds.put(res.ViewIds.musicWaveView, 8);
        sViewsWithIds.put(res.ViewIds.musicMoreButton, 9);
    }
    /**
     * Starts with all bits set, so hasPendingBindings() returns true until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LocalMusicItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root in slot 0 and nine views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LocalMusicItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields are tracked. A view whose type does not match the cast for its slot
        // throws during construction.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.garlaren.farawaymia.widget.MusicWaveView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records the binding on the root view so it can be retrieved from that view.
        setRootTag(root);
        // The flags go from -1 to 1 here, and a pass is scheduled.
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
            // True when any bit is set, meaning invalidateAll() has run since the last pass
            // cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Writes the flag under the lock so hasPendingBindings() on another thread sees it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
