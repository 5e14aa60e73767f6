package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one artist row. Slot 0 is the RelativeLayout root, and slots 1 to 5 are the views mapped
 * below.
 */
public class SongItemBindingImpl extends SongItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Indices must match the slots cast in the private constructor. The 6 passed to mapBindings is slot
        // 5 plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(res.ViewIds.songContainer, 1);
        sViewsWithIds.put(res.ViewIds.songDuration, 2);
        sViewsWithIds.put(res.ViewIds.songTitle, 3);
        sViewsWithIds.put(res.ViewIds.songSubtitle, 4);
        sViewsWithIds.put(res.ViewIds.songIcon, 5);
    }
    /**
     * Starts with all bits set, so hasPendingBindings() returns true until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public SongItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SongItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order. Duration is slot 2 but the last argument, title
        // is slot 3 and subtitle is slot 4.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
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
        synchronized(this) {
            // Sets bit 0x1 under the lock, and requestRebind() is called after it is released.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
