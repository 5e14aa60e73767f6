/*
 * Declares the five view references of a list row, plus static factories that inflate the row
 * layout. inflate supplies the default binding component and delegates to inflateWithObject.
 * inflateWithObject asks ViewDataBinding to inflate the item_row layout and returns the resulting
 * binding, typed as RowItemBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

public abstract class RowItemBinding extends ViewDataBinding {
  public final AppCompatImageView imageLeft;

  public final AppCompatImageView imageRight;

  public final TextView textHeader;

  public final TextView textBody;

  public final TextView textFooter;

  /**
   * Argument order must match the casts in RowItemBindingImpl.
   */
  protected RowItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageLeft, AppCompatImageView imageRight, TextView textHeader,
      TextView textBody, TextView textFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.textHeader = textHeader;
    this.textBody = textBody;
    this.textFooter = textFooter;
  }

  public static RowItemBinding inflateWithObject(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Passes attachToRoot straight through. As with LayoutInflater, false means root only supplies
    // layout parameters and the caller adds the view itself.
    return ViewDataBinding.<RowItemBinding>inflateInternal(inflater, LayoutIds.item_row, root, attachToRoot, component);
  }

  public static RowItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Inflated with the default binding component
    return inflateWithObject(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
