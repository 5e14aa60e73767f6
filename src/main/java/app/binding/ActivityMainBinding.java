/*
 * Holds final references to the main player screen's views, taken from an inflated layout, plus a
 * nested binding for the included toolbar. The protected constructor takes each reference as a
 * positional argument and stores it once in a public field. ActivityMainBindingImpl supplies these
 * arguments by casting slots of its mapped bindings array, so the parameter order here and the
 * cast order there must agree. Rebind behaviour comes from ViewDataBinding and the subclass; this
 * class only holds references.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.viewcustom.horizontalwheelview.HorizontalWheelView;
import com.tordabex.viewcustom.switchbutton.SwitchButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.garlaren.farawaymia.widget.titanic.TitanicTextView;

/**
 * Abstract, so only a subclass that knows the slot layout can build it. ViewDataBinding supplies
 * the root view and the pending-bind machinery.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  public final ConstraintLayout layoutTop;

  public final ConstraintLayout layoutBottom;

  public final ConstraintLayout layoutPlaylist;

  public final ConstraintLayout layoutSearch;

  public final ConstraintLayout layoutVolume;

  public final ConstraintLayout layoutShuffle;

  public final ConstraintLayout layoutRepeat;

  public final ConstraintLayout layoutEqualizer;

  public final ConstraintLayout layoutLyrics;

  public final ConstraintLayout layoutSleep;

  /**
   * The root of the screen. The subclass fills it from slot 0, which is the root view itself.
   */
  public final DrawerLayout drawerLayout;

  public final FloatingActionButton fabPlay;

  public final FloatingActionButton fabNext;

  public final FloatingActionButton fabPrevious;

  public final FloatingActionButton fabMenu;

  public final HorizontalWheelView horizontalWheel;

  /**
   * A nested binding for the included toolbar layout, not a view. The subclass registers it as
   * contained, so it rebinds together with this binding.
   */
  public final ToolbarBinding includedToolbar;

  public final AppCompatImageView imageAlbum;

  public final AppCompatImageView imageBackground;

  public final AppCompatImageView imageLike;

  public final AppCompatImageView imageRepeat;

  public final AppCompatImageView imageShuffle;

  public final AppCompatImageView imagePlay;

  public final AppCompatImageView imageArrowBack;

  public final AppCompatImageView imageMenu;

  public final AppCompatImageView imageAvatar;

  /**
   * Filled from slot 1, the view that holds the toolbar include. It has no entry in the subclass's
   * ID table, so mapBindings reaches it through its binding tag.
   */
  public final LinearLayout controlsLayout;

  public final RecyclerView playlistView;

  public final DiscreteScrollView carouselView;

  public final SwitchButton switchLoop;

  public final SwitchButton switchRandom;

  public final SwitchButton switchAutoPlay;

  public final TitanicTextView titanicTitle;

  public final TextView textTitle;

  public final TextView textArtist;

  public final TextView textAlbum;

  public final TextView textDuration;

  public final TextView textElapsed;

  public final TextView textLyric;

  public final TextView textNext;

  public final TextView textPrevious;

  public final TextView textTime;

  public final TextView textCount;

  public final View viewDivider;

  /**
   * Parameter order is the contract with the subclass casts. Swapping two arguments of the same
   * type, such as textNext and textPrevious, still compiles but points each field at the other
   * view. _localFieldCount is passed to ViewDataBinding unchanged.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutTop, ConstraintLayout layoutBottom, ConstraintLayout layoutPlaylist,
      ConstraintLayout layoutSearch, ConstraintLayout layoutVolume,
      ConstraintLayout layoutShuffle, ConstraintLayout layoutRepeat,
      ConstraintLayout layoutEqualizer, ConstraintLayout layoutLyrics,
      ConstraintLayout layoutSleep, DrawerLayout drawerLayout, FloatingActionButton fabPlay,
      FloatingActionButton fabNext, FloatingActionButton fabPrevious,
      FloatingActionButton fabMenu, HorizontalWheelView horizontalWheel,
      ToolbarBinding includedToolbar, AppCompatImageView imageAlbum,
      AppCompatImageView imageBackground, AppCompatImageView imageLike,
      AppCompatImageView imageRepeat, AppCompatImageView imageShuffle,
      AppCompatImageView imagePlay, AppCompatImageView imageArrowBack,
      AppCompatImageView imageMenu, AppCompatImageView imageAvatar, LinearLayout controlsLayout,
      RecyclerView playlistView, DiscreteScrollView carouselView, SwitchButton switchLoop,
      SwitchButton switchRandom, SwitchButton switchAutoPlay, TitanicTextView titanicTitle,
      TextView textTitle, TextView textArtist, TextView textAlbum, TextView textDuration,
      TextView textElapsed, TextView textLyric, TextView textNext, TextView textPrevious,
      TextView textTime, TextView textCount, View viewDivider) {
    // Java requires this call to come first. It hands the root and the count of observed local
    // fields to ViewDataBinding before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.layoutPlaylist = layoutPlaylist;
    this.layoutSearch = layoutSearch;
    this.layoutVolume = layoutVolume;
    this.layoutShuffle = layoutShuffle;
    this.layoutRepeat = layoutRepeat;
    this.layoutEqualizer = layoutEqualizer;
    this.layoutLyrics = layoutLyrics;
    this.layoutSleep = layoutSleep;
    this.drawerLayout = drawerLayout;
    this.fabPlay = fabPlay;
    this.fabNext = fabNext;
    this.fabPrevious = fabPrevious;
    this.fabMenu = fabMenu;
    this.horizontalWheel = horizontalWheel;
    // Stores the child binding object itself, not its root view.
    this.includedToolbar = includedToolbar;
    this.imageAlbum = imageAlbum;
    this.imageBackground = imageBackground;
    this.imageLike = imageLike;
    this.imageRepeat = imageRepeat;
    this.imageShuffle = imageShuffle;
    this.imagePlay = imagePlay;
    this.imageArrowBack = imageArrowBack;
    this.imageMenu = imageMenu;
    this.imageAvatar = imageAvatar;
    this.controlsLayout = controlsLayout;
    this.playlistView = playlistView;
    this.carouselView = carouselView;
    this.switchLoop = switchLoop;
    this.switchRandom = switchRandom;
    this.switchAutoPlay = switchAutoPlay;
    this.titanicTitle = titanicTitle;
    this.textTitle = textTitle;
    this.textArtist = textArtist;
    this.textAlbum = textAlbum;
    this.textDuration = textDuration;
    this.textElapsed = textElapsed;
    this.textLyric = textLyric;
    this.textNext = textNext;
    this.textPrevious = textPrevious;
    this.textTime = textTime;
    this.textCount = textCount;
    this.viewDivider = viewDivider;
  }
}
