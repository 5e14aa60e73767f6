/*
 * Wraps a Bitmap resource as a lazily created BitmapDrawable resource, using the given Resources.
 */
package app.transform;

import com.bumptech.glide.util.Preconditions;

import android.content.res.Resources;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

public class DrawableResourceDecoder implements ResourceTranscoder {

   private final Resources resources;

   public DrawableResourceDecoder(Resources resources) {
      // A null Resources is rejected when the decoder is constructed, not later during
      // transcoding.
      this.resources = Preconditions.checkNotNull(resources);
   }

   @Override
   public Resource transcode(Resource resource, Options options) {
      return LazyBitmapDrawableResource.obtain(this.resources, resource);
   }
}
