/*
 * Binds a layout whose root LinearLayout holds an image view and two text views. The public
 * constructor has mapBindings collect the root and three id-tagged views into a four-slot array,
 * and the private constructor casts the slots and hands them to SongTitleBinding with a local
 * field count of 0. executeBindings() writes nothing to any view, so the dirty flags only record
 * whether a rebind was requested.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SongTitleBindingImpl extends SongTitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Indices must match the casts below. The 4 passed to mapBindings is slot 3 plus one.
        sViewsWithIds = new SparseIntArray();
        // topTitle and topSubtitle take slots 1 and 2, while topIcon takes slot 3 even though
        // SongTitleBinding lists icon first.
        sViewsWithIds.put(res.ViewIds.topTitle, 1);
        sViewsWithIds.put(res.ViewIds.topSubtitle, 2);
        sViewsWithIds.put(res.ViewIds.topIcon, 3);
    }
    /**
     * Starts with all bits set, so hasPendingBindings() returns true until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout container;

    public SongTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SongTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 goes first as icon, followed by slots 1 and 2 as title and subtitle. The 0 is the
        // local field count.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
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
        // Sets bit 0x1 under the lock, then calls requestRebind() outside it.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
