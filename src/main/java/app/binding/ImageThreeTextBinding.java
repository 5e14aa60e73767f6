/*
 * Exposes an item layout's image and three TextViews as typed final fields and builds instances
 * from the image_three_text layout resource. The three-argument inflate passes DataBindingUtil's
 * default component to the four-argument one. That overload calls ViewDataBinding.inflateInternal
 * to inflate the views and return their binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

public abstract class ImageThreeTextBinding extends ViewDataBinding {

  @NonNull  public final AppCompatImageView iconView;

  @NonNull  public final TextView titleText;

  @NonNull  public final TextView subtitleText;

  @NonNull  public final TextView valueText;

  /**
   * The three TextViews share a type, so only argument order tells titleText, subtitleText and
   * valueText apart; the subclass reads them from slots 3, 4 and 2.
   */
  protected ImageThreeTextBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppCompatImageView iconView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  /**
   * Inflates with the default binding component. With a null root, attachToRoot has no effect.
   */
  @NonNull
  public static ImageThreeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageThreeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when given, supplies layout params to the new item view whether or not it is attached;
    // component may be null.
    return ViewDataBinding.<ImageThreeTextBinding>inflateInternal(inflater, LayoutIds.image_three_text, root, attachToRoot, component);
  }
}
