/*
 * Abstract holder for an artist row's views: a subclass finds the container, cover and two texts
 * in the inflated layout and passes them once to the constructor, where they become final public
 * fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of an artist row (item_local_artist): cover, name and song count.
 */
public abstract class ItemArtistBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final AppCompatImageView cover;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView songCountText;

    /**
     * nameText and songCountText are both TextViews, so the compiler does not catch them passed in
     * swapped order.
     */
    protected ItemArtistBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        , AppCompatImageView cover
        , TextView nameText
        , TextView songCountText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.cover = cover;
        this.nameText = nameText;
        this.songCountText = songCountText;
    }
}
