package app.transform;

import app.util.ByteBufferUtils;

import app.resource.ByteArrayResource;

import app.load.Options;

import app.engine.Resource;

import app.gif.GifDrawable;

import java.nio.ByteBuffer;

public class GifDrawableBufferEncoder implements ResourceTranscoder {
   @Override
   public Resource transcode(Resource resource, Options options) {
      GifDrawable gifDrawable = (GifDrawable) resource.get();
      // Copies the GIF's raw buffer into a byte array; the source resource is not recycled here.
      ByteBuffer byteBuffer = gifDrawable.getBuffer();
      return new ByteArrayResource(ByteBufferUtils.toBytes(byteBuffer));
   }
}
