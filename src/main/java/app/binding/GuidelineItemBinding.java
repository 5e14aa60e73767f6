/*
 * Holds an item layout's views as typed final fields: a ConstraintLayout Guideline, three
 * TextViews, an image and an ImageButton. It also builds instances from the guideline_item layout
 * resource. The three-argument inflate supplies DataBindingUtil's default component and forwards
 * to the four-argument one. That overload passes the layout id to ViewDataBinding.inflateInternal,
 * which inflates the views and returns their binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

public abstract class GuidelineItemBinding extends ViewDataBinding {

  /**
   * An invisible constraint anchor; moving it through this reference, for instance with
   * setGuidelinePercent, shifts every view constrained to it.
   */
  @NonNull  public final Guideline guideline;

  @NonNull  public final TextView titleText;

  @NonNull  public final AppCompatImageView iconView;

  @NonNull  public final ImageButton closeButton;

  @NonNull  public final TextView valueText;

  @NonNull  public final TextView subtitleText;

  /**
   * titleText, valueText and subtitleText share the TextView type, so only argument order keeps
   * them apart.
   */
  protected GuidelineItemBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull Guideline guideline, @NonNull TextView titleText,
      @NonNull AppCompatImageView iconView, @NonNull ImageButton closeButton,
      @NonNull TextView valueText, @NonNull TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.titleText = titleText;
    this.iconView = iconView;
    this.closeButton = closeButton;
    this.valueText = valueText;
    this.subtitleText = subtitleText;
  }

  /**
   * Inflates with the default binding component. With a null root, attachToRoot has no effect.
   */
  @NonNull
  public static GuidelineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns the component last set with DataBindingUtil.setDefaultComponent,
    // or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidelineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root lends its layout params to the inflated item even when attachToRoot is
    // false; component is passed through as given and may be null.
    return ViewDataBinding.<GuidelineItemBinding>inflateInternal(inflater, LayoutIds.guideline_item, root, attachToRoot, component);
  }
}
