/*
 * Abstract holder for a search result row: a subclass resolves the cover and the two texts from
 * the inflated layout and hands them to the constructor once.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a song row in the search results (item_list).
 */
public abstract class ItemListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView artistText;

    /**
     * titleText comes before artistText; both are TextViews, so swapping them still compiles.
     */
    protected ItemListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView coverImage
        , TextView titleText
        , TextView artistText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.artistText = artistText;
    }
}
