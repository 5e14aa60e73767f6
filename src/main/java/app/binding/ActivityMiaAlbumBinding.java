package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View references for the album screen. includedTop is a nested binding for an included
 * layout, not a view. The subclass links it as a contained binding so it rebinds with this one.
 */
public abstract class ActivityMiaAlbumBinding extends ViewDataBinding {
  public final AppCompatImageView imageBack;

  public final SongTitleBinding includedTop;

  public final RecyclerView recyclerList;

  public final View viewOverlay;

  protected ActivityMiaAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageBack, SongTitleBinding includedTop, RecyclerView recyclerList,
      View viewOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBack = imageBack;
    this.includedTop = includedTop;
    this.recyclerList = recyclerList;
    this.viewOverlay = viewOverlay;
  }
}
