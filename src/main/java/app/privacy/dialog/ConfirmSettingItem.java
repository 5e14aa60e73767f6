/*
 * Shows a yes/no dialog that reports the user's choice to an optional Boolean callback. The
 * positive button sends true and the negative button sends false. The dialog tells the base dialog
 * that it is not cancelable and does not close on an outside touch. The click handlers themselves
 * do not dismiss it.
 */
package app.privacy.dialog;

import android.content.Context;
import android.view.View;

import app.base.dialog.BaseDialog;
import app.binding.ConfirmItemBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import res.LayoutIds;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmSettingItem extends BaseDialog {

   private Function1 callback;

   public ConfirmSettingItem(Context context, Function1<Boolean, Unit> callback) {
      super(context);
      Intrinsics.checkNotNull(context);
      this.callback = callback;
   }

   /**
    * A null callback makes the click do nothing.
    */
   private static final void onPositiveClicked(ConfirmSettingItem this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      Function1 listener = this$0.callback;
      if (listener != null) {
         listener.invoke(true);
      }
   }

   private static final void onNegativeClicked(ConfirmSettingItem this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      Function1 listener = this$0.callback;
      if (listener != null) {
         listener.invoke(false);
      }
   }

   @Override
   protected int getStyleRes() {
      return this.getThemeResId();
   }

   @Override
   public int getLayoutId() {
      return LayoutIds.confirmSettingDialog;
   }

   @Override
   protected boolean isCancelable() {
      return false;
   }

   @Override
   protected boolean isCanceledOnTouchOutside() {
      return false;
   }

   @Override
   protected void setupViews() {
      // The binding is cast to the confirm layout's type, so getLayoutId must return the matching
      // layout.
      ConfirmItemBinding binding = (ConfirmItemBinding)this.getBinding();
      binding.positiveButton.setOnClickListener(v -> onPositiveClicked(this, v));
      binding.negativeButton.setOnClickListener(v -> onNegativeClicked(this, v));
   }
}
