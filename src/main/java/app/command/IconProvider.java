/*
 * A drawable load callback that also supplies an icon drawable.
 */
package app.command;

import android.graphics.drawable.Drawable;

import graphics.drawable.DrawableLoadCallback;

public interface IconProvider extends DrawableLoadCallback {

    Drawable getIcon();

}
