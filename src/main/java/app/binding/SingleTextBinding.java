/*
 * Holds the single TextView reference of a layout whose only bound view is that TextView; the
 * protected constructor stores it once.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {
  public final TextView textValue;

  protected SingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textValue = textValue;
  }
}
