/*
 * Converts a GIF drawable resource to a byte-array resource holding the GIF's source data from its
 * buffer, without re-encoding.
 */
package app.transform;

import com.bumptech.glide.util.ByteBufferUtil;

import app.resource.ByteArrayResource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.ByteBuffer;

public class GifDrawableBufferEncoder implements ResourceTranscoder {
   @Override
   public Resource transcode(Resource resource, Options options) {
      GifDrawable gifDrawable = (GifDrawable) resource.get();
      ByteBuffer byteBuffer = gifDrawable.getBuffer();
      return new ByteArrayResource(ByteBufferUtil.toBytes(byteBuffer));
   }
}
