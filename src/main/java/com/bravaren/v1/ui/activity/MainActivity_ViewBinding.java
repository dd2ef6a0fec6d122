/*
 * Binds MainActivity's bottom navigation bar on top of the toolbar binding. a() clears it once and
 * then passes on to super.a(); a second a() call throws IllegalStateException.
 */
package com.bravaren.v1.ui.activity;

import android.view.View;

import butterknife.c.c;

import com.renrilor.android.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.bottomBar = c.d(source, R.id.bnv_main_bottom_bar, "field 'bottomBar'", BottomNavigationView.class);
  }

  @Override
  public void a() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBar = null;

    super.a();
  }
}
