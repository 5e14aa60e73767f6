package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed views of the folder screen, with header being the nested SongTitleBinding. All four
 * are final and set once by the constructor.
 */
public abstract class ActivityMiaFolderBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final SongTitleBinding header;
    @NonNull
    public final View divider;

    protected ActivityMiaFolderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView icon
        , RecyclerView list
        , SongTitleBinding header
        , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.list = list;
        this.header = header;
        this.divider = divider;
    }
}
