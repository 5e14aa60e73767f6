/*
 * Stores a panel layout's two ProgressDigitalSeekBars, ConstraintLayout and two TextViews in typed
 * final fields for direct use. A subclass maps the views and passes them to the protected
 * constructor; nothing in this class inflates the layout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tordabex.viewcustom.progress.ProgressDigitalSeekBar;

public abstract class SeekBarPanelBinding extends ViewDataBinding {

  @NonNull  public final ProgressDigitalSeekBar leftSeekBar;

  @NonNull  public final ProgressDigitalSeekBar rightSeekBar;

  @NonNull  public final ConstraintLayout rootLayout;

  @NonNull  public final TextView titleText;

  @NonNull  public final TextView valueText;

  /**
   * leftSeekBar and rightSeekBar share a type, as do titleText and valueText, so argument order
   * alone decides which view each field holds.
   */
  protected SeekBarPanelBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
      @NonNull ProgressDigitalSeekBar leftSeekBar, @NonNull ProgressDigitalSeekBar rightSeekBar,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView titleText, @NonNull TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftSeekBar = leftSeekBar;
    this.rightSeekBar = rightSeekBar;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.valueText = valueText;
  }
}
