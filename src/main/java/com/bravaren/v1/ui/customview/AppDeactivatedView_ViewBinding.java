/*
 * Fills the four view fields of an AppDeactivatedView from a source view, and nulls them again on
 * unbind. findRequiredViewAsType fails if an id is missing or the view has the wrong type.
 */
package com.bravaren.v1.ui.customview;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilor.android.R;

public class AppDeactivatedView_ViewBinding implements Unbinder {
  private AppDeactivatedView target;

  public AppDeactivatedView_ViewBinding(AppDeactivatedView target, View source) {
    // The target is kept so that unbind can tell whether it has already run.
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.dashboard_app_deactivated_title, "field 'title'", EwCustomTextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.dashboard_app_deactivated_text, "field 'text'", EwCustomTextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.dashboard_app_deactivated_button, "field 'button'", AppCompatButton.class);
    target.link = Utils.findRequiredViewAsType(source, R.id.dashboard_app_deactivated_link, "field 'link'", EwCustomTextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second unbind call hits
    // the null check and throws instead of clearing the fields twice.
    AppDeactivatedView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.text = null;
    target.button = null;
    target.link = null;
  }
}
