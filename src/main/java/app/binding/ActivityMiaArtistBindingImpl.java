package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the artist screen, which nests one include. Slot 1 is the LinearLayout holding it,
 * and slot 2 is its SongTitleBinding.
 */
public class ActivityMiaArtistBindingImpl extends ActivityMiaArtistBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 6 equals the array size passed to mapBindings. The 1 and {2} line up with the slots the
        // constructor reads as the container and the included binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[] {"activity_music_player_top"}, new int[] {2}, new int[] {res.LayoutIds.activityMusicPlayerTop});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(res.ViewIds.playerIcon, 3);
        sViewsWithIds.put(res.ViewIds.divider, 4);
        sViewsWithIds.put(res.ViewIds.contentList, 5);
    }
    /**
     * Starts with all bits set, so hasPendingBindings() reports pending work until executeBindings() runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ActivityMiaArtistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMiaArtistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 1 here, while the bindings without includes pass 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (SongTitleBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.view.View) bindings[4]
            );
        setContainedBinding(this.includedTop);
        this.layoutList.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last because invalidateAll() calls includedTop.invalidateAll(), and includedTop is only assigned by
        // super().
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Clears its own flags under the lock, then hands includedTop to executeBindingsOn after the lock is
        // released.
        ViewDataBinding.executeBindingsOn(includedTop);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending changes in the included binding also make this one report pending.
        if (includedTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This class uses bit 0x2, not 0x1. The include is marked dirty next, before requestRebind() runs.
            mDirtyFlags = 0x2L;
        }
        includedTop.invalidateAll();
        requestRebind();
    }
}
