/*
 * Pairs the app-version Key from AppVersionSignature with part of the configuration's uiMode, so
 * keys differ whenever those uiMode bits differ. forContext builds a new instance on each call,
 * and equality compares fields rather than identity.
 */
package app.cache.key;

import android.content.Context;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

public final class UiModeSignature implements Key {
  private final int uiMode;
  private final Key delegate;

  private UiModeSignature(int uiMode, Key delegate) {
    this.uiMode = uiMode;
    this.delegate = delegate;
  }

  public static Key forContext(Context context) {
    Key signature = AppVersionSignature.getSignature(context);
    // Masks uiMode with 48, so bits outside that mask never affect the key. Two configurations
    // that differ only in those other bits give equal signatures.
    int uiMode = context.getResources().getConfiguration().uiMode & 48;
    return new UiModeSignature(uiMode, signature);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    this.delegate.updateDiskCacheKey(messageDigest);
    // Delegate bytes go in first, then the masked uiMode as 4 big-endian bytes, which is
    // ByteBuffer's default order. For example, a masked value of 32 adds 00 00 00 20.
    messageDigest.update(ByteBuffer.allocate(4).putInt(this.uiMode).array());
  }

  @Override
  public boolean equals(Object o) {
    boolean result;
    if (!(o instanceof UiModeSignature)) {
      result = false;
    } else {
      UiModeSignature other = (UiModeSignature)o;
      // Equal only when both the masked uiMode and the delegate match. hashCode combines the same
      // two fields, so equal objects hash alike.
      result = this.uiMode == other.uiMode && this.delegate.equals(other.delegate);
    }

    return result;
  }

  @Override
  public int hashCode() {
    return Util.hashCode(this.delegate, this.uiMode);
  }
}
