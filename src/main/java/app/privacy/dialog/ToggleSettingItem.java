/*
 * Shows a dialog with two tappable texts. Tapping the detail text flips the stored tip setting
 * against the checkbox, closes the dialog and reports true. Tapping the title text reports false
 * and leaves the dialog open. Both results go to the same optional Boolean callback.
 */
package app.privacy.dialog;

import app.core.SettingsStore;

import android.content.Context;
import android.view.View;

import app.base.dialog.BaseDialog;
import app.binding.CheckableItemBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import res.LayoutIds;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleSettingItem extends BaseDialog {

   private Function1 callback;

   public ToggleSettingItem(Context context, Function1<Boolean, Unit> callback) {
      super(context);
      Intrinsics.checkNotNull(context);
      this.callback = callback;
   }

   /**
    * The new value is the opposite of the checkbox's current state; for example, a checked box
    * stores false. The setting is saved before the dialog is dismissed and the callback runs.
    */
   private static final void onToggleClicked(CheckableItemBinding binding, ToggleSettingItem this$0, View it) {
      Intrinsics.checkNotNullParameter(binding, "$this_apply");
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      boolean enabled = binding.checkBox.isChecked() ^ true;
      SettingsStore.instance.setTipCurrentToFirst(enabled);
      this$0.dismissDialog();
      Function1 listener = this$0.callback;
      if (listener != null) {
         listener.invoke(true);
      }
   }

   /**
    * Unlike the toggle path, this neither saves nor dismisses.
    */
   private static final void onConfirmClicked(ToggleSettingItem this$0, View it) {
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
      return LayoutIds.toggleSettingDialog;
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
      CheckableItemBinding binding = (CheckableItemBinding)this.getBinding();
      binding.textDetail.setOnClickListener(v -> onToggleClicked(binding, this, v));
      binding.textTitle.setOnClickListener(v -> onConfirmClicked(this, v));
   }
}
