/*
 * Turns a decoded Bitmap resource into a byte-array resource by compressing it. The default is
 * JPEG at quality 100.
 */
package app.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;

import app.resource.ByteArrayResource;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.ByteArrayOutputStream;

public class BitmapEncoder implements ResourceTranscoder {

   private final Bitmap.CompressFormat format;
   private final int quality;


   public BitmapEncoder() {
      this(Bitmap.CompressFormat.JPEG, 100);
   }

   public BitmapEncoder(Bitmap.CompressFormat format, int quality) {
      this.format = format;
      this.quality = quality;
   }

   @Override
   public Resource transcode(Resource resource, Options options) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      ((Bitmap)resource.get()).compress(this.format, this.quality, stream);
      resource.recycle();
      return new ByteArrayResource(stream.toByteArray());
   }
}
