/*
 * A singleton Glide Key whose digest update adds no bytes. Callers share the one INSTANCE through
 * getInstance.
 */
package app.cache.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {
  private static final EmptySignature INSTANCE = new EmptySignature();

  /**
   * Private, so INSTANCE is the only object. The inherited identity equals and hashCode are enough
   * because only that one instance exists.
   */
  private EmptySignature() {
  }

  public static EmptySignature getInstance() {
    return INSTANCE;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
