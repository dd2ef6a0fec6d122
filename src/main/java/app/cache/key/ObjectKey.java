/*
 * A Glide Key wrapping one non-null object. Its digest bytes, equality and hash all come from that
 * object.
 */
package app.cache.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

public final class ObjectKey implements Key {
  private final Object object;

  public ObjectKey(Object object) {
    // checkNotNull throws on null, so the later toString, equals and hashCode calls on object need
    // no null check.
    this.object = Preconditions.checkNotNull(object);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // The digest input is the object's toString encoded with Key.CHARSET. For example, "42" feeds
    // two bytes.
    messageDigest.update(this.object.toString().getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey)o;
      // Equality delegates to the wrapped objects, matching hashCode below, so two keys around
      // equal objects are interchangeable in maps.
      return this.object.equals(other.object);
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return this.object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{object=" + this.object + "}";
  }
}
