/*
 * Builds an AlertDialog subclass from settings collected on Builder. build() reads the builder's
 * fields once, wraps a progress bar in a padded frame when progress() was called, adds the
 * negative button and attaches the cancel and dismiss listeners. show() calls build() and then
 * shows the result, so each call makes a new dialog. Changing the builder afterwards does not
 * affect a dialog that has already been built.
 */
package app.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Dialog with a title, an optional progress bar and a negative button, put together with Builder.
 * Pressing the button calls its callback and then closes the dialog.
 */
public class ActionDialog extends AlertDialog {

   /**
    * Called when a button of the dialog is pressed.
    */
   public interface SingleButtonCallback {
      /**
       * Receives the ActionDialog itself rather than the DialogInterface the platform passes to
       * the button listener, so callers keep the subclass type.
       */
      void onClick(ActionDialog dialog, DialogAction which);
   }

   /**
    * Protected, so code outside this package and its subclasses can only create a dialog through
    * Builder.
    */
   protected ActionDialog(Context context) {
      super(context);
   }

   public static class Builder {
      private final Context context;
      private CharSequence title;
      private boolean showProgress;
      private boolean indeterminate;
      private int progressMax;
      private boolean horizontalIndeterminate;
      private DialogInterface.OnCancelListener cancelListener;
      private DialogInterface.OnDismissListener dismissListener;
      private CharSequence negativeText;
      private SingleButtonCallback onNegative;

      public Builder(Context context) {
         this.context = context;
      }

      public Builder title(int titleRes) {
         this.title = this.context.getText(titleRes);
         return this;
      }

      /**
       * Shows a progress bar: an indeterminate one, or one running from 0 to max.
       */
      public Builder progress(boolean indeterminate, int max) {
         this.showProgress = true;
         this.indeterminate = indeterminate;
         this.progressMax = max;
         return this;
      }

      /**
       * true draws an indeterminate progress as a horizontal bar instead of a spinning circle.
       */
      public Builder progressIndeterminateStyle(boolean horizontal) {
         this.horizontalIndeterminate = horizontal;
         return this;
      }

      public Builder cancelListener(DialogInterface.OnCancelListener listener) {
         this.cancelListener = listener;
         return this;
      }

      public Builder dismissListener(DialogInterface.OnDismissListener listener) {
         this.dismissListener = listener;
         return this;
      }

      public Builder negativeText(int textRes) {
         this.negativeText = this.context.getText(textRes);
         return this;
      }

      public Builder onNegative(SingleButtonCallback callback) {
         this.onNegative = callback;
         return this;
      }

      public ActionDialog build() {
         final ActionDialog dialog = new ActionDialog(this.context);
         if (this.title != null) {
            dialog.setTitle(this.title);
         }
         if (this.showProgress) {
            // Determinate progress always uses the horizontal style, and indeterminate progress
            // uses it only after progressIndeterminateStyle(true). For example, progress(false,
            // 100) gives a horizontal bar running to 100, while progress(true, 0) on its own gives
            // a spinner.
            boolean horizontal = !this.indeterminate || this.horizontalIndeterminate;
            ProgressBar bar = new ProgressBar(this.context, null,
                    horizontal ? android.R.attr.progressBarStyleHorizontal : android.R.attr.progressBarStyle);
            bar.setIndeterminate(this.indeterminate);
            // max is only applied to determinate bars, so the max passed with an indeterminate
            // request has no effect.
            if (!this.indeterminate) {
               bar.setMax(this.progressMax);
            }
            // Converts 24 dp to pixels. At density 2.0 this gives 48 px on the left and right and
            // 24 px above and below the bar.
            int padding = Math.round(24 * this.context.getResources().getDisplayMetrics().density);
            FrameLayout frame = new FrameLayout(this.context);
            frame.setPadding(padding, padding / 2, padding, padding / 2);
            frame.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            dialog.setView(frame);
         }
         // Without negativeText no button is added, so an onNegative callback set on its own is
         // never called.
         if (this.negativeText != null) {
            // Copied when the dialog is built, so calling onNegative on the builder later does not
            // change this dialog's button.
            final SingleButtonCallback callback = this.onNegative;
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.negativeText, (d, which) -> {
               if (callback != null) {
                  callback.onClick(dialog, DialogAction.NEGATIVE);
               }
            });
         }
         // A listener that was never set is passed as null, which leaves the dialog without a
         // listener of that kind.
         dialog.setOnCancelListener(this.cancelListener);
         dialog.setOnDismissListener(this.dismissListener);
         return dialog;
      }

      public ActionDialog show() {
         ActionDialog dialog = build();
         dialog.show();
         return dialog;
      }
   }
}
