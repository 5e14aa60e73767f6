package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the folder screen. Slot 0 is the top RelativeLayout, and slot 1 is the bottom
 * LinearLayout that holds the header include in slot 2.
 */
public class ActivityMiaFolderBindingImpl extends ActivityMiaFolderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 6 must equal the array size passed to mapBindings. The 1 and {2} match the slots the
        // constructor reads as bottomLayout and header.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[] {"activity_music_player_top"}, new int[] {2}, new int[] {res.LayoutIds.activityMusicPlayerTop});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(res.ViewIds.playerIcon, 3);
        sViewsWithIds.put(res.ViewIds.divider, 4);
        sViewsWithIds.put(res.ViewIds.musicList, 5);
    }
    /**
     * Starts with all bits set, so hasPendingBindings() reports pending work until executeBindings() runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout bottomLayout;
    @NonNull
    private final android.widget.RelativeLayout topLayout;

    public ActivityMiaFolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMiaFolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameters, not slot order (3, 5, 2, 4).
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (SongTitleBinding) bindings[2]
            , (android.view.View) bindings[4]
            );
        setContainedBinding(this.header);
        this.topLayout = (android.widget.RelativeLayout) bindings[0];
        this.topLayout.setTag(null);
        this.bottomLayout = (android.widget.LinearLayout) bindings[1];
        this.bottomLayout.setTag(null);
        setRootTag(root);
        // Must follow super(), because invalidateAll() calls header.invalidateAll().
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Clears its own flags under the lock, then passes header to executeBindingsOn outside it.
        ViewDataBinding.executeBindingsOn(header);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty header makes this binding report pending changes as well.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks this binding, and header.invalidateAll() follows so both are dirty before requestRebind()
            // runs.
            mDirtyFlags = 0x2L;
        }
        header.invalidateAll();
        requestRebind();
    }
}
