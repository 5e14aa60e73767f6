/*
 * Builds ActivityMiaAlbumBinding from an inflated album screen. mapBindings fills a 6-slot array
 * from the ID table and the one include. The private constructor casts the slots into the base
 * fields and keeps the two unnamed container views privately. Dirty flags guarded by
 * synchronized(this) drive rebinds, and each step is forwarded to the included top binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ActivityMiaAlbumBindingImpl extends ActivityMiaAlbumBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The view in slot 1 holds one include of the top layout, whose binding lands in slot 2.
        // The IDs below take slots 3 to 5, so the array needs 6 entries.
        sIncludes.setIncludes(1, 
            new String[] {"activity_music_player_top"},
            new int[] {2},
            new int[] {res.LayoutIds.activity_music_player_top});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(res.ViewIds.imageBack, 3);
        // The viewDivider ID fills slot 4, and the constructor passes slot 4 as viewOverlay.
        sViewsWithIds.put(res.ViewIds.viewDivider, 4);
        sViewsWithIds.put(res.ViewIds.recyclerList, 5);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;

    public ActivityMiaAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMiaAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (app.binding.SongTitleBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.view.View) bindings[4]
            );
        // Makes includedTop a child of this binding before the flags are set.
        setContainedBinding(this.includedTop);
        // Slots 0 and 1 have no ID entry and are reached by binding tag, so their tags are cleared
        // once the views are captured.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses the same 0x2 as the main screen binding, which also has one local field.
                mDirtyFlags = 0x2L;
        }
        includedTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The flags are cleared first, and the only bind work is the included top binding's.
        executeBindingsOn(includedTop);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
