package app.resource;

import android.content.Context;

import java.security.MessageDigest;

import t0.k_2;
import resource.cache.c_2;

public final class IdentityTransformation
implements k_2 {

   /**
    * Single shared instance; the constructor is private, so get() always hands back this object.
    */
   private static final k_2 instance = new IdentityTransformation();

   public static  IdentityTransformation get() {
      return ( (IdentityTransformation) instance);
   }

   private IdentityTransformation() {
   }

   @Override 
   public void b( MessageDigest messageDigest) {
   }

   // Returns the given resource unchanged.
   @Override 
   public  c_2 a( Context  context,  c_2 resource, int i, int i2) {
      return resource;
   }
}
