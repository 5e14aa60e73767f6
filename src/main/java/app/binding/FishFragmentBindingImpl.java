/*
 * Builds the concrete binding for the FishFragmentBinding layout. A static table gives twenty-two
 * view ids slots 1–22, and a single mapBindings walk fills a 23-slot array. The private
 * constructor casts each slot into its base-class field, tags the root and schedules the first
 * pass. The slot numbers do not follow field order, so the super call reads slots out of sequence.
 * The dirty flag only tracks whether a pass is pending, since executeBindings binds nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

/**
 * Concrete binding for the local music screen. Its ConstraintLayout root is held privately.
 */
public class FishFragmentBindingImpl extends FishFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are slot indices, unique and below 23. For example, fishTitleText maps to 6, so
        // the view with that id lands in bindings[6] and becomes titleText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.fishIconTwo, 1);
        sViewsWithIds.put(ViewIds.fishDivider, 2);
        sViewsWithIds.put(ViewIds.fishBottomContainer, 3);
        sViewsWithIds.put(ViewIds.fishLabelThree, 4);
        sViewsWithIds.put(ViewIds.fishImageView, 5);
        sViewsWithIds.put(ViewIds.fishTitleText, 6);
        sViewsWithIds.put(ViewIds.fishRefreshLayout, 7);
        sViewsWithIds.put(ViewIds.fishRecyclerView, 8);
        sViewsWithIds.put(ViewIds.fishSdexBar, 9);
        sViewsWithIds.put(ViewIds.fishDrawableView, 10);
        sViewsWithIds.put(ViewIds.fishTopContainer, 11);
        sViewsWithIds.put(ViewIds.fishLabelFour, 12);
        sViewsWithIds.put(ViewIds.fishLabelTwo, 13);
        sViewsWithIds.put(ViewIds.fishAvatarOne, 14);
        sViewsWithIds.put(ViewIds.fishAvatarTwo, 15);
        sViewsWithIds.put(ViewIds.fishIconOne, 16);
        sViewsWithIds.put(ViewIds.fishIconFive, 17);
        sViewsWithIds.put(ViewIds.fishIconFour, 18);
        sViewsWithIds.put(ViewIds.fishIconThree, 19);
        sViewsWithIds.put(ViewIds.fishIconSix, 20);
        sViewsWithIds.put(ViewIds.fishLabelOne, 21);
        sViewsWithIds.put(ViewIds.fishSeekBar, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FishFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is slot 0 for the root plus the twenty-two ids; the size has to exceed the largest
        // index in the table, 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FishFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the base constructor, not the slot numbers: iconOne is read
        // from slot 16 and iconTwo from slot 1. Editing the table therefore means checking every
        // index here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (com.garlaren.farawaymia.widget.SdexBar) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.garlaren.farawaymia.widget.luckyCharm.FishDrawableView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[14]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.SeekBar) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[2]
            );
        // Throws ClassCastException unless the layout root is a ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the layout tag that mapBindings relied on, leaving the view tag free afterwards.
        this.rootLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this instance.
        setRootTag(root);
        // Runs after all fields are set, so the scheduled pass sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag used; the field starts at all ones, so a pass already
                // counts as pending before this runs.
                mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later frame; several calls before it runs produce one pass.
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
            // With no bound properties, clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
