/*
 * Holds the views of a song row and creates them. The inflate methods inflate item_local_music
 * through ViewDataBinding.inflateInternal, which builds the concrete binding for that layout, and
 * that binding passes the nine views to the protected constructor. The four-argument inflate takes
 * the binding component explicitly; the three-argument one uses DataBindingUtil's default
 * component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlaren.farawaymia.widget.MusicWaveView;

/**
 * Views of a song row of the song list screen (item_local_music).
 */
public abstract class ItemMusicBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout selectionLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView trackNumberText;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView artistText;
    @NonNull
    public final TextView qualityText;
    @NonNull
    public final MusicWaveView waveView;
    @NonNull
    public final AppCompatImageView moreButton;

    /**
     * Four parameters are TextViews (track number, title, artist, quality), so a wrong argument
     * order compiles but binds the wrong view.
     */
    protected ItemMusicBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout selectionLayout
        , ConstraintLayout contentLayout
        , TextView trackNumberText
        , ImageView coverImage
        , TextView titleText
        , TextView artistText
        , TextView qualityText
        , MusicWaveView waveView
        , AppCompatImageView moreButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectionLayout = selectionLayout;
        this.contentLayout = contentLayout;
        this.trackNumberText = trackNumberText;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.artistText = artistText;
        this.qualityText = qualityText;
        this.waveView = waveView;
        this.moreButton = moreButton;
    }

    /**
     * Same as the four-argument form with the default component, which stays null unless one was
     * set through DataBindingUtil.setDefaultComponent.
     */
    @NonNull
    public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates item_local_music; the cast fails if that layout is bound by another class.
     */
    @NonNull
    public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot act as in LayoutInflater.inflate: with attachToRoot true the row
        // is added to root, and with root null no layout params from a parent are applied.
        return ViewDataBinding.<ItemMusicBinding>inflateInternal(inflater, res.LayoutIds.item_local_music, root, attachToRoot, component);
    }
}
