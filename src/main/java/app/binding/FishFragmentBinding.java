/*
 * Exposes twenty-two views of one screen layout as typed final fields. Among them are a SdexBar, a
 * FishDrawableView, two CircleImageViews, a refresh layout, a RecyclerView and a SeekBar. It
 * locates no views: a concrete subclass maps them from the inflated tree and passes them to the
 * protected constructor, which stores each once. Callers then read the fields directly rather than
 * searching the tree.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garlaren.farawaymia.widget.SdexBar;
import com.garlaren.farawaymia.widget.luckyCharm.FishDrawableView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for the local music screen layout. It holds a title, top and bottom containers, a drawable
 * view, avatars, icons, a refreshable list, a seek bar, labels and a divider.
 */
public abstract class FishFragmentBinding extends ViewDataBinding {

  @NonNull  public final TextView titleText;

  @NonNull  public final SdexBar sdexBar;

  @NonNull  public final ConstraintLayout topContainer;

  @NonNull  public final ConstraintLayout bottomContainer;

  @NonNull  public final FishDrawableView fishView;

  /**
   * The icons are split around other fields: iconOne and iconTwo come before the avatars, and
   * iconThree to iconSix come after imageView. The constructor parameters follow that same order.
   */
  @NonNull  public final AppCompatImageView iconOne;

  @NonNull  public final AppCompatImageView iconTwo;

  @NonNull  public final CircleImageView avatarOne;

  @NonNull  public final CircleImageView avatarTwo;

  @NonNull  public final ImageView imageView;

  @NonNull  public final AppCompatImageView iconThree;

  @NonNull  public final AppCompatImageView iconFour;

  @NonNull  public final AppCompatImageView iconFive;

  @NonNull  public final AppCompatImageView iconSix;

  @NonNull  public final SmartRefreshLayout refreshLayout;

  @NonNull  public final RecyclerView recyclerView;

  /**
   * A framework SeekBar; this binding sets no progress value or listener on it.
   */
  @NonNull  public final SeekBar seekBar;

  @NonNull  public final TextView labelOne;

  @NonNull  public final TextView labelTwo;

  @NonNull  public final TextView labelThree;

  @NonNull  public final TextView labelFour;

  /**
   * Declared as plain View, so only base View properties are reachable without a cast.
   */
  @NonNull  public final View divider;

  /**
   * Takes the twenty-two views after the three superclass arguments. Six AppCompatImageViews, five
   * TextViews and two ConstraintLayouts share types, so only argument order keeps them apart and
   * the compiler cannot flag a swap.
   */
  protected FishFragmentBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull TextView titleText, @NonNull SdexBar sdexBar,
      @NonNull ConstraintLayout topContainer, @NonNull ConstraintLayout bottomContainer,
      @NonNull FishDrawableView fishView, @NonNull AppCompatImageView iconOne,
      @NonNull AppCompatImageView iconTwo, @NonNull CircleImageView avatarOne,
      @NonNull CircleImageView avatarTwo, @NonNull ImageView imageView,
      @NonNull AppCompatImageView iconThree, @NonNull AppCompatImageView iconFour,
      @NonNull AppCompatImageView iconFive, @NonNull AppCompatImageView iconSix,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull SeekBar seekBar, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.sdexBar = sdexBar;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
    this.fishView = fishView;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.avatarOne = avatarOne;
    this.avatarTwo = avatarTwo;
    this.imageView = imageView;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.divider = divider;
  }
}
