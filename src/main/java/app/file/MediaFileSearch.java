package app.file;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.util.List;

import res.StringRes;

import app.widget.dialog.ActionDialog;
import app.widget.dialog.DialogAction;

public abstract class MediaFileSearch {

   public static final FileFilter fileFilter = (file) -> acceptFile(file);

   /**
    * Falls back from the public Music directory to the external storage root, then to "/", taking
    * the first that exists as a directory.
    */
   public static File getMusicDirectory() {
      File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
      if (!dir.exists() || !dir.isDirectory()) {
         dir = Environment.getExternalStorageDirectory();
         if (!dir.exists() || !dir.isDirectory()) {
            dir = new File("/");
         }
      }
      return dir;
   }

   /**
    * Visible directories are accepted so that the recursive walk can enter them; hidden files and
    * hidden directories are skipped entirely.
    */
   private static boolean acceptFile(File file) {
      return !file.isHidden() && (file.isDirectory() || FileUtils.matchesMimeType(file, "audio/*",
              MimeTypeMap.getSingleton()) || FileUtils.matchesMimeType(file, "application/ogg",
              MimeTypeMap.getSingleton()));
   }

   /**
    * Every way the user can close the dialog, whether cancel, dismiss or the negative button,
    * requests cancel(false), which does not interrupt a scan already running.
    */
   private abstract static class CancelableDialogTask extends DialogAsyncTask {

      private void onDialogCancel(DialogInterface it) {
         cancel(false);
      }

      private void onDialogDismiss(DialogInterface it) {
         cancel(false);
      }

      private void onDialogAction(ActionDialog dialog, DialogAction action) {
         cancel(false);
      }

      @Override
      protected Dialog createDialog(Context context) {
         // The dialog shows an indeterminate progress bar with the scan title and a Cancel button.
         return (new ActionDialog.Builder(context)).title(StringRes.scanDialogTitle)
                 .progress(true, 0)
                 .progressIndeterminateStyle(true)
                 .cancelListener((dialog) -> onDialogCancel(dialog))
                 .dismissListener((dialog) -> onDialogDismiss(dialog))
                 .negativeText(android.R.string.cancel)
                 .onNegative((dialog, action) -> onDialogAction(dialog, action)).show();
      }

      public CancelableDialogTask(Context context, int delayMillis) {
         super(context, delayMillis);
      }
   }

   /**
    * Created with a 500 ms delay, so short scans finish without the dialog ever appearing.
    */
   public static class DirectoryScanTask extends CancelableDialogTask {

      private final WeakReference listenerRef;

      // cancels the task once the listener is gone
      private ResultListener getListener() {
         ResultListener listener = (ResultListener)this.listenerRef.get();
         if (listener == null) {
            this.cancel(false);
         }

         return listener;
      }

      /**
       * Only the first request is used. A path that is not a directory yields a one-element array
       * holding its own path. Cancellation and the listener are checked before the walk, after it,
       * and after each path, and any of these checks returns null. Any exception cancels the task
       * and also returns null.
       */
      protected String[] scanFiles(MediaFileSearch.DirectoryScanTask.ScanRequest... requests) {
         try {
            if (!this.isCancelled() && this.getListener() != null) {
               MediaFileSearch.DirectoryScanTask.ScanRequest request = requests[0];
               String[] paths;
               if (request.directory.isDirectory()) {
                  List files = FileUtils.listFilesRecursive(request.directory, request.filter);
                  if (!this.isCancelled() && this.getListener() != null) {
                     paths = new String[files.size()];
                     for (int i = 0; i < files.size(); i++) {
                        paths[i] = FileUtils.getCanonicalOrAbsolutePath((File)files.get(i));
                        if (this.isCancelled() || this.getListener() == null) {
                           return null;
                        }
                     }
                     return paths;
                  }
                  return null;
               }

               paths = new String[]{FileUtils.getCanonicalOrAbsolutePath(request.directory)};
               return paths;
            }
            return null;
         } catch (Exception e) {
            e.printStackTrace();
            this.cancel(false);
            return null;
         }
      }

      /**
       * Calling super first dismisses the dialog. Null results from a cancelled or failed scan are
       * not passed to the listener.
       */
      protected void notifyResult(String[] paths) {
         super.onPostExecute(paths);
         MediaFileSearch.DirectoryScanTask.ResultListener listener = this.getListener();
         if (listener != null && paths != null) {
            listener.onResult(paths);
         }

      }

      @Override
      protected Object doInBackground(Object[] param) {
         return scanFiles((ScanRequest[]) param);
      }

      @Override
      protected void onPreExecute() {
         super.onPreExecute();
         // Called only for its side effect: if the listener is already gone, the task is cancelled
         // before the scan starts.
         this.getListener();
      }

      @Override
      protected void onPostExecute(Object param) {
         notifyResult((String[]) param);
      }

      public DirectoryScanTask(Context context, MediaFileSearch.DirectoryScanTask.ResultListener listener) {
         super(context, 500);
         this.listenerRef = new WeakReference(listener);
      }

      public interface ResultListener {

         public void onResult(String[] paths);
      }

      public static class ScanRequest {

         public final FileFilter filter;
         public final File directory;

         public ScanRequest(File directory, FileFilter filter) {
            this.directory = directory;
            this.filter = filter;
         }
      }
   }
}
