/*
 * Exposes a settings layout's views as eighteen typed final fields: four ConstraintLayout rows,
 * four AppCompatImageViews, four SwitchButtons and six TextViews. A concrete subclass supplies
 * them through the protected constructor, which takes each group in one-to-four order and assigns
 * every field by name. The binding only holds references and changes no view state.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tordabex.viewcustom.switchbutton.SwitchButton;

public abstract class SwitchSettingsBinding extends ViewDataBinding {

  @NonNull  public final ConstraintLayout rowOne;

  @NonNull  public final ConstraintLayout rowTwo;

  @NonNull  public final ConstraintLayout rowThree;

  @NonNull  public final ConstraintLayout rowFour;

  /**
   * Fields are declared one, three, two, four, but the constructor assigns by name, so this order
   * affects nothing.
   */
  @NonNull  public final AppCompatImageView iconOne;

  @NonNull  public final AppCompatImageView iconThree;

  @NonNull  public final AppCompatImageView iconTwo;

  @NonNull  public final AppCompatImageView iconFour;

  /**
   * The switches use the same one, three, two, four declaration order as the icons, with the same
   * lack of effect.
   */
  @NonNull  public final SwitchButton switchOne;

  @NonNull  public final SwitchButton switchThree;

  @NonNull  public final SwitchButton switchTwo;

  @NonNull  public final SwitchButton switchFour;

  @NonNull  public final TextView labelOne;

  @NonNull  public final TextView labelThree;

  @NonNull  public final TextView labelTwo;

  @NonNull  public final TextView labelFour;

  /**
   * labelFive and labelSix have no row, icon or switch of their own, unlike labels one to four.
   */
  @NonNull  public final TextView labelFive;

  @NonNull  public final TextView labelSix;

  /**
   * Within each group of same-typed views (rows, icons, switches, labels), argument order alone
   * decides which view each field holds, and the compiler accepts any swap inside a group.
   */
  protected SwitchSettingsBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ConstraintLayout rowOne, @NonNull ConstraintLayout rowTwo,
      @NonNull ConstraintLayout rowThree, @NonNull ConstraintLayout rowFour,
      @NonNull AppCompatImageView iconOne, @NonNull AppCompatImageView iconTwo,
      @NonNull AppCompatImageView iconThree, @NonNull AppCompatImageView iconFour,
      @NonNull SwitchButton switchOne, @NonNull SwitchButton switchTwo,
      @NonNull SwitchButton switchThree, @NonNull SwitchButton switchFour,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull TextView labelSix) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.iconOne = iconOne;
    this.iconThree = iconThree;
    this.iconTwo = iconTwo;
    this.iconFour = iconFour;
    this.switchOne = switchOne;
    this.switchThree = switchThree;
    this.switchTwo = switchTwo;
    this.switchFour = switchFour;
    this.labelOne = labelOne;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
  }
}
