/*
 * Gives code a dialog layout's views as typed, non-null final fields, so it can set text, images
 * and visibility without lookups. No inflate helper is declared, so an instance comes only through
 * a subclass that finds the views and calls the protected constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the statement dialog, with an icon, a container, four text views and two dividers.
 */
public abstract class DialogStatementBinding extends ViewDataBinding {

  @NonNull  public final AppCompatImageView iconView;

  @NonNull  public final ConstraintLayout container;

  @NonNull  public final TextView titleText;

  @NonNull  public final TextView subtitleText;

  @NonNull  public final TextView valueText;

  @NonNull  public final TextView footerText;

  /**
   * Typed as plain View, so without a cast only base View properties such as visibility or
   * background are reachable.
   */
  @NonNull  public final View dividerTop;

  @NonNull  public final View dividerBottom;

  /**
   * The four TextViews arrive as title, subtitle, value, footer; because they share one type, a
   * swapped argument would still compile and wire text to the wrong view.
   */
  protected DialogStatementBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppCompatImageView iconView,
      @NonNull ConstraintLayout container, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull TextView footerText,
      @NonNull View dividerTop, @NonNull View dividerBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.footerText = footerText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
  }
}
