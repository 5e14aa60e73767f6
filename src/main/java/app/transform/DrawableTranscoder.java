/*
 * Routes a Drawable resource to an encoder chosen by its concrete type. A BitmapDrawable's bitmap
 * is wrapped in a pool-backed BitmapResource and sent to the bitmap encoder. A GifDrawable
 * resource is passed unchanged to the drawable encoder. Every other Drawable yields null.
 */
package app.transform;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class DrawableTranscoder implements ResourceTranscoder {
   private final BitmapPool bitmapPool;
   private final ResourceTranscoder bitmapEncoder;
   private final ResourceTranscoder drawableEncoder;
   private static Resource identity(Resource resource) {
      return resource;
   }
   public DrawableTranscoder(BitmapPool bitmapPool, ResourceTranscoder bitmapEncoder, ResourceTranscoder drawableEncoder) {
      this.bitmapPool = bitmapPool;
      this.bitmapEncoder = bitmapEncoder;
      this.drawableEncoder = drawableEncoder;
   }

   @Override
   public Resource transcode(Resource resource, Options options) {
      Drawable drawable = (Drawable)resource.get();
      if (drawable instanceof BitmapDrawable) {
         // The wrapping resource is obtained from bitmapPool, so recycling it afterwards involves
         // the pool.
         return this.bitmapEncoder.transcode(BitmapResource.obtain(((BitmapDrawable)drawable).getBitmap(), this.bitmapPool), options);
      } else {
         if (drawable instanceof GifDrawable) {
            return this.drawableEncoder.transcode(identity(resource), options);
         }
         return null;
      }
   }
}
