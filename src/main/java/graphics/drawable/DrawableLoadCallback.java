/*
 * Declares callbacks for a drawable load starting, failing and being cleared. Each has an empty
 * default body, so implementers override only what they need.
 */
package graphics.drawable;

import android.graphics.drawable.Drawable;

public interface DrawableLoadCallback {
    default void onLoadStarted(Drawable drawable) {}
    default void onLoadFailed(Drawable drawable) {}
    default void onLoadCleared(Drawable drawable) {}
}
