/*
 * Concrete binding for the settings layout. The id table numbers views row by row: row two takes
 * slots 1–4, row three 5–8, row four 9–12 and row one 13–16, and the last two labels take 17 and
 * 18. One mapBindings walk fills a 19-slot array. The private constructor casts each slot into its
 * base-class field, keeps the LinearLayout root from slot 0 privately, tags the root and schedules
 * the first pass, which only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class SwitchSettingsBindingImpl extends SwitchSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each row contributes layout, icon, label and switch in that order; for example, row
        // three is 5, 6, 7, 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.settingRowTwo, 1);
        sViewsWithIds.put(ViewIds.settingIconTwo, 2);
        sViewsWithIds.put(ViewIds.settingLabelTwo, 3);
        sViewsWithIds.put(ViewIds.settingSwitchTwo, 4);
        sViewsWithIds.put(ViewIds.settingRowThree, 5);
        sViewsWithIds.put(ViewIds.settingIconThree, 6);
        sViewsWithIds.put(ViewIds.settingLabelThree, 7);
        sViewsWithIds.put(ViewIds.settingSwitchThree, 8);
        sViewsWithIds.put(ViewIds.settingRowFour, 9);
        sViewsWithIds.put(ViewIds.settingIconFour, 10);
        sViewsWithIds.put(ViewIds.settingLabelFour, 11);
        sViewsWithIds.put(ViewIds.settingSwitchFour, 12);
        // Row one is numbered last among the rows, so its views sit at 13–16 although the
        // constructor takes them first.
        sViewsWithIds.put(ViewIds.settingRowOne, 13);
        sViewsWithIds.put(ViewIds.settingIconOne, 14);
        sViewsWithIds.put(ViewIds.settingLabelOne, 15);
        sViewsWithIds.put(ViewIds.settingSwitchOne, 16);
        sViewsWithIds.put(ViewIds.settingLabelFive, 17);
        sViewsWithIds.put(ViewIds.settingLabelSix, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public SwitchSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: 0 for the root plus eighteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private SwitchSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Groups follow the base constructor: rows come from slots 13, 1, 5, 9; icons from 14, 2,
        // 6, 10; switches from 16, 4, 8, 12; labels from 15, 3, 7, 11, 17, 18.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (com.tordabex.viewcustom.switchbutton.SwitchButton) bindings[16]
            , (com.tordabex.viewcustom.switchbutton.SwitchButton) bindings[4]
            , (com.tordabex.viewcustom.switchbutton.SwitchButton) bindings[8]
            , (com.tordabex.viewcustom.switchbutton.SwitchButton) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            );
        // Throws ClassCastException unless the layout root is a LinearLayout.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Frees the tag that mapBindings used to identify the root.
        this.rootLayout.setTag(null);
        // Makes DataBindingUtil.getBinding(root) return this binding.
        setRootTag(root);
        // Must follow the field assignments so the scheduled pass finds every field set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Defers the pass to a later frame rather than binding now.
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
            // No views are bound, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
