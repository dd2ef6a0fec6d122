/*
 * Adds a single click binding, iv_back to the activity's onBackPressed, on top of the toolbar
 * binding. a() detaches it once and then hands on to super.a().
 */
package com.bravaren.v1.ui.activity;

import android.view.View;

import butterknife.c.b;
import butterknife.c.c;

import com.renrilor.android.R;

public class SelfServiceActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private SelfServiceActivity target;

  private View backView;

  public SelfServiceActivity_ViewBinding(SelfServiceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = c.c(source, R.id.iv_back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new b() {
      @Override
      public void b(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void a() {
    // No local copy of target is needed, because this binding sets no activity fields that would
    // need clearing.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;

    super.a();
  }
}
