/*
 * Builds ActivityMainBinding from an inflated main-screen view tree. Static tables tell
 * mapBindings which view ID or included layout goes into which slot of a 44-entry array. The
 * private constructor casts those slots into the base-class fields, clears binding tags and
 * schedules the first bind. A dirty-flag word guarded by synchronized(this) links invalidateAll,
 * hasPendingBindings and executeBindings, and each of them also forwards to the included toolbar
 * binding. No expressions are bound, so a rebind only clears the flags and runs the toolbar's
 * pending bindings.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array size 44 is the highest slot used (43, for textCount) plus one. setIncludes
        // says the view in slot 1 contains one include of the toolbar layout, and that include's
        // binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(44);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {res.LayoutIds.toolbar});
        // Maps each view ID to its slot. Slot 0 is the root and slots 1 and 2 belong to the
        // include, so the IDs start at 3. A slot that nothing fills stays null and reaches the
        // base constructor as null.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(res.ViewIds.imageLike, 3);
        sViewsWithIds.put(res.ViewIds.layoutPlaylist, 4);
        sViewsWithIds.put(res.ViewIds.viewDivider, 5);
        sViewsWithIds.put(res.ViewIds.playlistView, 6);
        sViewsWithIds.put(res.ViewIds.carouselView, 7);
        sViewsWithIds.put(res.ViewIds.titanicTitle, 8);
        sViewsWithIds.put(res.ViewIds.fabPrevious, 9);
        sViewsWithIds.put(res.ViewIds.fabMenu, 10);
        sViewsWithIds.put(res.ViewIds.fabNext, 11);
        sViewsWithIds.put(res.ViewIds.fabPlay, 12);
        sViewsWithIds.put(res.ViewIds.layoutEqualizer, 13);
        sViewsWithIds.put(res.ViewIds.layoutBottom, 14);
        sViewsWithIds.put(res.ViewIds.imageBackground, 15);
        sViewsWithIds.put(res.ViewIds.textArtist, 16);
        sViewsWithIds.put(res.ViewIds.layoutVolume, 17);
        sViewsWithIds.put(res.ViewIds.imageShuffle, 18);
        sViewsWithIds.put(res.ViewIds.textDuration, 19);
        sViewsWithIds.put(res.ViewIds.layoutRepeat, 20);
        sViewsWithIds.put(res.ViewIds.imageArrowBack, 21);
        sViewsWithIds.put(res.ViewIds.textLyric, 22);
        sViewsWithIds.put(res.ViewIds.layoutSearch, 23);
        sViewsWithIds.put(res.ViewIds.imageRepeat, 24);
        sViewsWithIds.put(res.ViewIds.textAlbum, 25);
        sViewsWithIds.put(res.ViewIds.switchLoop, 26);
        sViewsWithIds.put(res.ViewIds.layoutSleep, 27);
        sViewsWithIds.put(res.ViewIds.imageAvatar, 28);
        sViewsWithIds.put(res.ViewIds.textTime, 29);
        sViewsWithIds.put(res.ViewIds.switchAutoPlay, 30);
        sViewsWithIds.put(res.ViewIds.layoutLyrics, 31);
        sViewsWithIds.put(res.ViewIds.imageMenu, 32);
        sViewsWithIds.put(res.ViewIds.textNext, 33);
        sViewsWithIds.put(res.ViewIds.switchRandom, 34);
        sViewsWithIds.put(res.ViewIds.textPrevious, 35);
        sViewsWithIds.put(res.ViewIds.horizontalWheel, 36);
        sViewsWithIds.put(res.ViewIds.layoutShuffle, 37);
        sViewsWithIds.put(res.ViewIds.imagePlay, 38);
        sViewsWithIds.put(res.ViewIds.textElapsed, 39);
        sViewsWithIds.put(res.ViewIds.layoutTop, 40);
        sViewsWithIds.put(res.ViewIds.imageAlbum, 41);
        sViewsWithIds.put(res.ViewIds.textTitle, 42);
        sViewsWithIds.put(res.ViewIds.textCount, 43);
    }

    public ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the tree under root and returns the filled array for the private
        // constructor. The array is computed inline because a this(...) call must be the first
        // statement.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Uses a local field count of 1, where the simpler bindings use 0. Each argument casts one
        // slot in base-constructor order; for example, layoutTop takes slot 40 and layoutBottom
        // takes slot 14, matching their sViewsWithIds entries.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[12]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[11]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10]
            , (com.tordabex.viewcustom.horizontalwheelview.HorizontalWheelView) bindings[36]
            , (app.binding.ToolbarBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[41]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.yarolegovich.discretescrollview.DiscreteScrollView) bindings[7]
            , (com.tordabex.viewcustom.switchbutton.SwitchButton) bindings[26]
            , (com.tordabex.viewcustom.switchbutton.SwitchButton) bindings[34]
            , (com.tordabex.viewcustom.switchbutton.SwitchButton) bindings[30]
            , (com.garlaren.farawaymia.widget.titanic.TitanicTextView) bindings[8]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[43]
            , (android.view.View) bindings[5]
            );
        // Slots 0 and 1 were found by binding tag rather than by ID, so their tags are cleared
        // once the views are captured.
        this.drawerLayout.setTag(null);
        // Registers the toolbar binding as a child, so it is handled as part of this binding.
        setContainedBinding(this.includedToolbar);
        this.controlsLayout.setTag(null);
        // Tags the root with this binding, so the binding can be looked up from the view later.
        setRootTag(root);
        // Runs only after every field is set, because it touches includedToolbar and requests a
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2, while the bindings with no local fields set 0x1. Any nonzero value
                // makes hasPendingBindings report true until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the child as well, so a full refresh also covers the toolbar.
        includedToolbar.invalidateAll();
        // Called after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock. Pending work in the toolbar alone still counts as pending
        // here.
        if (includedToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the child runs. An invalidateAll that arrives while the
            // child is binding therefore sets them again instead of being wiped out.
            mDirtyFlags = 0;
        }
        // The only real work here is running the toolbar binding's pending bindings.
        executeBindingsOn(includedToolbar);
    }
    /**
     * Starts as -1, with all bits set. Java runs this initializer right after super returns and
     * before the rest of the constructor body, so the constructor's invalidateAll then replaces it
     * with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
