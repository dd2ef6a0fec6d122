/*
 * Glide Transformation that hands back every resource unchanged, offered as one shared instance
 * through get().
 */
package app.resource;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

public final class IdentityTransformation
implements Transformation {

   /**
    * Stored as the interface type, so get() casts it back; the private constructor keeps this the
    * class's only instance.
    */
   private static final Transformation instance = new IdentityTransformation();

   public static  IdentityTransformation get() {
      return ( (IdentityTransformation) instance);
   }

   private IdentityTransformation() {
   }

   /**
    * Writes nothing into the digest, so applying this transformation leaves Glide's disk cache key
    * as it was.
    */
   @Override 
   public void updateDiskCacheKey( MessageDigest messageDigest) {
   }

   // Returns the given resource unchanged.
   @Override 
   public  Resource transform( Context  context,  Resource resource, int outWidth, int outHeight) {
      return resource;
   }
}
