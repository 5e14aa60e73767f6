package app.file;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * AsyncTask bound to a Context, held weakly so a running task does not keep a closed screen alive;
 * getContext returns null once the Context is gone.
 */
public abstract class ContextAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

   private final WeakReference<Context> contextRef;

   public ContextAsyncTask(Context context) {
      super();
      this.contextRef = new WeakReference<>(context);
   }

   protected Context getContext() {
      return this.contextRef.get();
   }
}
