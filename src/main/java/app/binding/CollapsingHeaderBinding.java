/*
 * Declares an abstract data-binding class that gives screen code seven typed, non-null views of
 * one layout without lookups. These are the app bar, collapsing toolbar, header image, toolbar,
 * two RecyclerViews and floating action button. It finds no views itself: a concrete subclass
 * walks the inflated tree and passes each view to the protected constructor, which stores it once
 * in a final field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding for the artist detail screen, which has an app bar with a collapsing toolbar, a
 * header image, a toolbar, two lists and a floating button.
 */
public abstract class CollapsingHeaderBinding extends ViewDataBinding {

  @NonNull  public final AppBarLayout appBar;

  @NonNull  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull  public final FloatingActionButton floatingButton;

  @NonNull  public final AppCompatImageView headerImage;

  @NonNull  public final RecyclerView recyclerView;

  /**
   * Both lists are RecyclerViews, so only the argument's position in the constructor call decides
   * which one lands here; the compiler cannot catch a swap.
   */
  @NonNull  public final RecyclerView secondRecyclerView;

  @NonNull  public final Toolbar toolbar;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to watch; the concrete
   * subclass passes 0.
   */
  protected CollapsingHeaderBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull FloatingActionButton floatingButton, @NonNull AppCompatImageView headerImage,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView secondRecyclerView,
      @NonNull Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.floatingButton = floatingButton;
    this.headerImage = headerImage;
    this.recyclerView = recyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.toolbar = toolbar;
  }
}
