/*
 * Holds the views of one layout as public final fields, set once by the protected constructor.
 * Static factories inflate res.LayoutIds.playerDetails through ViewDataBinding.inflateInternal.
 * inflate() supplies DataBindingUtil's default component and delegates to inflateWithComponent, so
 * both paths end in the same call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Typed views of a folder row (item_folder): three song covers and five text views, all final and
 * set once.
 */
public abstract class PlayerDetailsBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView prevButton;
    @NonNull
    public final AppCompatImageView playButton;
    @NonNull
    public final AppCompatImageView nextButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView artistText;
    @NonNull
    public final TextView albumText;
    @NonNull
    public final TextView lyricsText;
    @NonNull
    public final TextView queueText;

    /**
     * The image views share one type and the text views another, so arguments within either group
     * can be swapped without a compile error. The field each view lands in depends only on its
     * parameter position.
     */
    protected PlayerDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView prevButton
        , AppCompatImageView playButton
        , AppCompatImageView nextButton
        , TextView titleText
        , TextView artistText
        , TextView albumText
        , TextView lyricsText
        , TextView queueText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.prevButton = prevButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.titleText = titleText;
        this.artistText = artistText;
        this.albumText = albumText;
        this.lyricsText = lyricsText;
        this.queueText = queueText;
    }
    /**
     * root may be null, and attachToRoot is passed to inflateInternal unchanged.
     */
    @NonNull
    public static PlayerDetailsBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, res.LayoutIds.playerDetails, root, attachToRoot, bindingComponent);
    }

    /**
     * Shorthand for callers that need no custom binding component.
     */
    @NonNull
    public static PlayerDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
