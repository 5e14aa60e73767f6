/*
 * Holds six views of one layout as public final fields, set once by the protected constructor
 * after ViewDataBinding's own setup. A subclass casts each view and passes it in parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed views of the search screen, including the toolbar and song list. All six are final and set
 * once.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RecyclerView songList;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final AppCompatImageView menuButton;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final View divider;

    /**
     * backButton and menuButton are both AppCompatImageView, so swapping those two arguments still
     * compiles but ties each field to the other view.
     */
    protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , RecyclerView songList
        , AppCompatImageView backButton
        , AppCompatImageView menuButton
        , Toolbar toolbar
        , View divider
    ) {
        // _localFieldCount goes straight to ViewDataBinding, and the fields below are assigned
        // only after that call returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.songList = songList;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.toolbar = toolbar;
        this.divider = divider;
    }
}
