/*
 * Holds the toolbar and the views inside it for the included toolbar layout. ActivityMainBinding
 * keeps an instance as includedToolbar, and its owner rebinds it as a child.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {
  public final TextView textTitle;

  public final TextView textSubtitle;

  public final AppCompatImageView imageNavigation;

  public final Toolbar toolbar;

  /**
   * Argument order must match the order in which a subclass casts the mapped slots.
   */
  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textTitle, TextView textSubtitle, AppCompatImageView imageNavigation,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.imageNavigation = imageNavigation;
    this.toolbar = toolbar;
  }
}
