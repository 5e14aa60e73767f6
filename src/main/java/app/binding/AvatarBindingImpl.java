package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds an artist search result. Slot 0 is the FrameLayout root, kept privately as avatarContainer.
 */
public class AvatarBindingImpl extends AvatarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Indices must match the casts below. Slot 3 (res.ViewIds.name) becomes nameText and slot
        // 2 (res.ViewIds.title) becomes titleText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(res.ViewIds.avatar, 1);
        sViewsWithIds.put(res.ViewIds.title, 2);
        sViewsWithIds.put(res.ViewIds.name, 3);
    }
    /**
     * Starts with all bits set, so hasPendingBindings() returns true until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.FrameLayout avatarContainer;

    public AvatarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.avatarContainer = (android.widget.FrameLayout) bindings[0];
        this.avatarContainer.setTag(null);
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
