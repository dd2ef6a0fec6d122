/*
 * Assigns the splash screen's background image, logo and progress bar from the layout root.
 * unbind() nulls them once and throws IllegalStateException on a second call; no listeners are
 * set, so there is nothing else to detach.
 */
package com.bravaren.v1.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilor.android.R;

/**
 * Implements Unbinder directly rather than extending the toolbar binding, so unbind() has no super.unbind()
 * to call.
 */
public class SplashScreenActivity_ViewBinding implements Unbinder {
  private SplashScreenActivity target;

  public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
    this.target = target;

    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'backgroundImage'", ImageView.class);
    target.bravarenLogo = Utils.findRequiredViewAsType(source, R.id.ew_logo_image, "field 'bravarenLogo'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the three null assignments after this.target
    // is cleared.
    SplashScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundImage = null;
    target.bravarenLogo = null;
    target.progressBar = null;
  }
}
