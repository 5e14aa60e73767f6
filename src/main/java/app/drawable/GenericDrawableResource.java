/*
 * Wraps any Drawable as a Glide resource that has nothing to release on recycle.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

final class GenericDrawableResource extends DrawableResource {
    private GenericDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void recycle() {
    }

    @Override
    public Class getResourceClass() {
        return this.drawable.getClass();
    }

    @Override
    public int getSize() {
        // Intrinsic sizes can be -1. Width -1 and height 50 give -200, which max raises to 1, so
        // the reported size is never below 1.
        return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
    }

    static Resource wrap(Drawable drawable) {
        if (drawable != null) {
            return new GenericDrawableResource(drawable);
        }
        return null;
    }
}
