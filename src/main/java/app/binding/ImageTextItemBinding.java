/*
 * Wraps an item layout's image, label and ConstraintLayout in typed final fields and creates
 * instances from the image_text_item layout resource. The short inflate adds the default binding
 * component and delegates to the full one. The full one inflates through
 * ViewDataBinding.inflateInternal and returns the binding for the new views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

public abstract class ImageTextItemBinding extends ViewDataBinding {

  @NonNull  public final AppCompatImageView iconView;

  @NonNull  public final TextView labelText;

  /**
   * Not the binding's root: the concrete subclass fills it from slot 1, while getRoot() returns
   * the outer CardView.
   */
  @NonNull  public final ConstraintLayout rootLayout;

  /**
   * The three views have unrelated types, so a misordered argument fails at compile time instead
   * of miswiring a view.
   */
  protected ImageTextItemBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppCompatImageView iconView, @NonNull TextView labelText,
      @NonNull ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.labelText = labelText;
    this.rootLayout = rootLayout;
  }

  /**
   * Inflates the item layout with the default binding component. With a null root, attachToRoot
   * has no effect and no parent layout params are applied.
   */
  @NonNull
  public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params to the new item whether or not it is attached;
    // component may be null.
    return ViewDataBinding.<ImageTextItemBinding>inflateInternal(inflater, LayoutIds.image_text_item, root, attachToRoot, component);
  }
}
