/*
 * Glide decoder that accepts any Drawable and passes it through unchanged, wrapped in a
 * GenericDrawableResource. The requested width, height and options are ignored.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public class DrawableDecoder implements ResourceDecoder {
    @Override
    public boolean handles(Object obj, Options options) {
        return canHandle((Drawable) obj, options);
    }

    @Override
    public Resource decode(Object obj, int i, int i2, Options options) {
        return toResource((Drawable) obj, i, i2, options);
    }


    public Resource toResource(Drawable drawable, int i, int i2, Options options) {
        // A null drawable yields a null resource from wrap.
        return GenericDrawableResource.wrap(drawable);
    }


    public boolean canHandle(Drawable drawable, Options options) {
        return true;
    }
}
