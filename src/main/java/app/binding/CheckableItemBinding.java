package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * View references for the current-list tip dialog. Fields are final and set once. The order of
 * constructor parameters must match the positional casts in the implementing subclass, or views
 * land in the wrong fields.
 */
public abstract class CheckableItemBinding extends ViewDataBinding {
  public final CheckBox checkBox;

  public final AppCompatImageView imageIcon;

  public final TextView textTitle;

  public final TextView textSubtitle;

  public final TextView textDetail;

  public final View dividerTop;

  public final View dividerBottom;

  protected CheckableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, AppCompatImageView imageIcon, TextView textTitle, TextView textSubtitle,
      TextView textDetail, View dividerTop, View dividerBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.imageIcon = imageIcon;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.textDetail = textDetail;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
  }
}
