package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Same shape as ActivityMiaAlbumBinding plus layoutList. includedTop is a nested binding, not a view.
 * Parameter order is the contract with any implementing subclass's casts.
 */
public abstract class ActivityMiaArtistBinding extends ViewDataBinding {
  public final AppCompatImageView imageBack;

  public final SongTitleBinding includedTop;

  public final LinearLayout layoutList;

  public final RecyclerView recyclerList;

  public final View viewOverlay;

  protected ActivityMiaArtistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageBack, SongTitleBinding includedTop, LinearLayout layoutList,
      RecyclerView recyclerList, View viewOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBack = imageBack;
    this.includedTop = includedTop;
    this.layoutList = layoutList;
    this.recyclerList = recyclerList;
    this.viewOverlay = viewOverlay;
  }
}
