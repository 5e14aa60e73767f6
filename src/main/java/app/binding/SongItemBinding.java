package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed views of an artist row. Title, subtitle and duration are all TextView, so swapping them in
 * a subclass call still compiles but wires the wrong views.
 */
public abstract class SongItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView duration;

    protected SongItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView icon
        , LinearLayout container
        , TextView title
        , TextView subtitle
        , TextView duration
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
        this.duration = duration;
    }

    /**
     * Inflates item_artist (an artist row: icon = cover, title = name, subtitle = song count).
     */
    @NonNull
    public static SongItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<SongItemBinding>inflateInternal(inflater, res.LayoutIds.item_artist, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
