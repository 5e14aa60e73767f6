package app.transform;

import app.util.Preconditions;

import android.content.res.Resources;

import app.load.Options;

import app.engine.Resource;

import app.bitmap.BitmapDrawableResource;

public class DrawableResourceDecoder implements ResourceTranscoder {

   private final Resources resources;

   public DrawableResourceDecoder(Resources resources) {
      // A null Resources fails here at construction instead of later in transcode.
      this.resources = (Resources)Preconditions.checkNotNull(resources);
   }

   @Override
   public Resource transcode(Resource resource, Options options) {
      // Wraps the incoming resource as a drawable using these Resources.
      return BitmapDrawableResource.obtain(this.resources, resource);
   }
}
