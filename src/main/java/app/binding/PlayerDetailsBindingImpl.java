package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a folder row (item_folder). Slot 0 is the RelativeLayout root, and slots 1 to 8 follow the
 * superclass parameter order.
 */
public class PlayerDetailsBindingImpl extends PlayerDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Indices must match the casts below. The 9 passed to mapBindings is eight mapped views plus root
        // slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(res.ViewIds.prevButton, 1);
        sViewsWithIds.put(res.ViewIds.playButton, 2);
        sViewsWithIds.put(res.ViewIds.nextButton, 3);
        sViewsWithIds.put(res.ViewIds.titleText, 4);
        sViewsWithIds.put(res.ViewIds.artistText, 5);
        sViewsWithIds.put(res.ViewIds.albumText, 6);
        sViewsWithIds.put(res.ViewIds.lyricsText, 7);
        sViewsWithIds.put(res.ViewIds.queueText, 8);
    }
    /**
     * Starts with all bits set, so hasPendingBindings() reports pending work until executeBindings() runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public PlayerDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PlayerDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        // Sets bit 0x1 under the lock, and requestRebind() runs after the lock is released.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
