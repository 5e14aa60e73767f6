/*
 * Shows a progress dialog while a background task runs and closes it when the task ends or is
 * cancelled. If delayMillis is positive, the dialog is posted to a Handler and appears only if the
 * task is still running after that delay. The dismissed flag is shared between the delayed show
 * and the finish path, so a task that ends first suppresses the dialog. The dialog is held only
 * weakly, so once the dialog is collected, later calls to getDialog return null.
 */
package app.file;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * Subclasses supply the dialog through createDialog and should call super in any lifecycle
 * override, because the show and dismiss logic lives in these overrides.
 */
public abstract class DialogAsyncTask extends ContextAsyncTask {
   private final int delayMillis;
   private WeakReference dialogRef;
   // set once the task has finished, so a delayed dialog is no longer shown
   private boolean dismissed;

   protected abstract Dialog createDialog(Context context);

   /**
    * Runs on the Handler after the delay and routes back to showDialog, which rechecks the
    * dismissed flag at that moment.
    */
   private static final void showDelayed(DialogAsyncTask this$0) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.showDialog();
   }

   /**
    * Skips creation when the task already finished or the context is gone, so a late delayed post
    * does nothing.
    */
   private final void showDialog() {
      Context context = this.getContext();
      if (!this.dismissed && context != null) {
         Dialog dialog = this.createDialog(context);
         this.dialogRef = new WeakReference(dialog);
         dialog.show();
      }
   }

   /**
    * The flag is set before dismissing so that a show still pending on the Handler sees it and
    * does nothing. Any exception from dismiss is printed and swallowed, so the task's completion
    * path keeps going.
    */
   private final void dismissDialog() {
      this.dismissed = true;
      try {
         Dialog dialog = this.getDialog();
         if (dialog != null) {
            dialog.dismiss();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

    /**
     * dialogRef starts as an empty reference, so this returns null until a dialog has been shown.
     */
    protected final Dialog getDialog() {
    return (Dialog)this.dialogRef.get();
 }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
      final DialogAsyncTask that = this;
      if (that.delayMillis > 0) {
         // The Handler is created on the thread calling onPreExecute, so the delayed show runs on
         // that thread's looper.
         final Handler handler = new Handler();
         handler.postDelayed((Runnable)()-> showDelayed(that), that.delayMillis);
      } else {
         that.showDialog();
      }
   }

   @Override
   protected void onPostExecute(Object param) {
      super.onPostExecute(param);
      dismissDialog();
   }

   @Override
   protected void onProgressUpdate(Object... param) {
      Intrinsics.checkNotNullParameter(param, "values");
      // Passes a copy of the values array, so changes made by the parent do not touch the caller's
      // array.
      super.onProgressUpdate(Arrays.copyOf(param, param.length));
   }

   @Override
   protected void onCancelled(Object param) {
      super.onCancelled(param);
      dismissDialog();
   }

   public DialogAsyncTask(Context context, int delayMillis) {
      super(context);
      // The check runs after super, so a null context is rejected only once the parent constructor
      // has returned.
      Intrinsics.checkNotNull(context);
      this.delayMillis = delayMillis;
      this.dialogRef = new WeakReference(null);
   }

}
