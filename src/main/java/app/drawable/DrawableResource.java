/*
 * Base Glide resource holding a non-null Drawable; subclasses supply the size, the class and the
 * recycling.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

public abstract class DrawableResource implements Resource, Initializable {
    protected final Drawable drawable;

    public DrawableResource(Drawable drawable) {
        this.drawable = Preconditions.checkNotNull(drawable);
    }

    @Override
    public final Drawable get() {
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        // Each call returns a new drawable from the shared ConstantState, so bounds or alpha set
        // through one copy do not change another. A drawable without a ConstantState is handed out
        // as the same object every time.
        return constantState == null ? this.drawable : constantState.newDrawable();
    }

    @Override
    public void initialize() {
        Bitmap bitmap;
        Drawable drawable = this.drawable;
        // Only BitmapDrawable and GifDrawable have a bitmap to prepare; for a GifDrawable it is
        // the first frame. Every other drawable type returns without doing any work.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (!(drawable instanceof GifDrawable))
            return;
        else
            bitmap = ((GifDrawable) drawable).getFirstFrame();
        // prepareToDraw lets the bitmap's draw setup happen before the bitmap is first drawn.
        bitmap.prepareToDraw();
    }
}
