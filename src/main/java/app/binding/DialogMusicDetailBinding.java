/*
 * Abstract holder for the detail dialog's views: a subclass resolves the cover, the seven detail
 * texts and the close view from the inflated layout and passes them to the constructor, which
 * stores each in a final public field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the song details dialog (dialog_music_detail): the cover, one text per detail and
 * the close button.
 */
public abstract class DialogMusicDetailBinding extends ViewDataBinding {
    @NonNull
    public final ImageView DetailsCover;
    @NonNull
    public final TextView DetailsTitle;
    @NonNull
    public final TextView DetailsArtist;
    @NonNull
    public final TextView DetailsAlbum;
    @NonNull
    public final TextView DetailsDuration;
    @NonNull
    public final TextView DetailsPath;
    @NonNull
    public final TextView DetailsSize;
    @NonNull
    public final TextView DetailsBitRate;
    @NonNull
    public final TextView DetailsClose;

    /**
     * Eight of the nine view parameters are TextViews, so swapped arguments still compile; a
     * subclass must pass them in the declared order, title through bit rate, then close.
     */
    protected DialogMusicDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView DetailsCover
        , TextView DetailsTitle
        , TextView DetailsArtist
        , TextView DetailsAlbum
        , TextView DetailsDuration
        , TextView DetailsPath
        , TextView DetailsSize
        , TextView DetailsBitRate
        , TextView DetailsClose
    ) {
        // The super call must come first; ViewDataBinding keeps the root and the binding
        // component, and _localFieldCount sets how many observable fields it can track.
        super(_bindingComponent, _root, _localFieldCount);
        this.DetailsCover = DetailsCover;
        this.DetailsTitle = DetailsTitle;
        this.DetailsArtist = DetailsArtist;
        this.DetailsAlbum = DetailsAlbum;
        this.DetailsDuration = DetailsDuration;
        this.DetailsPath = DetailsPath;
        this.DetailsSize = DetailsSize;
        this.DetailsBitRate = DetailsBitRate;
        this.DetailsClose = DetailsClose;
    }
}
