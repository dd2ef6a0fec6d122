/*
 * Binds the label, checkbox, error icon, error text, description and container of an
 * EwCustomCheckBox. It also forwards the checkbox's checked changes to the target's
 * onCheckedChanged. The checkbox view is also kept in its own field, so unbind can still remove
 * the listener after it has nulled the target's fields.
 */
package com.bravaren.v1.ui.customview;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilor.android.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public class EwCustomCheckBox_ViewBinding implements Unbinder {
  private EwCustomCheckBox target;

  private View checkBoxView;

  public EwCustomCheckBox_ViewBinding(final EwCustomCheckBox target, View source) {
    this.target = target;

    View view;
    target.cbLabel = Utils.findRequiredViewAsType(source, R.id.cb_label, "field 'cbLabel'", EwCustomTextView.class);
    // The checkbox is looked up once as a plain View. That one instance is cast for the cbBox
    // field and also used for the listener, so both refer to the same widget.
    view = Utils.findRequiredView(source, R.id.cb_box, "field 'cbBox' and method 'onCheckedChanged'");
    // castView fails if the view with id cb_box is not a MaterialCheckBox.
    target.cbBox = Utils.castView(view, R.id.cb_box, "field 'cbBox'", MaterialCheckBox.class);
    checkBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button and its new checked state are passed on to the target.
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.ivIconError = Utils.findRequiredViewAsType(source, R.id.iv_icon_error, "field 'ivIconError'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", EwCustomTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", EwCustomTextView.class);
    // The container is bound as a plain View, so no type check is made on it.
    target.checkboxContainer = Utils.findRequiredView(source, R.id.ew_custom_checkbox_container, "field 'checkboxContainer'");
  }

  @Override
  public void unbind() {
    // The target is nulled before the fields, so a second unbind throws instead of passing
    // silently.
    EwCustomCheckBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbLabel = null;
    target.cbBox = null;
    target.ivIconError = null;
    target.tvError = null;
    target.tvDescription = null;
    target.checkboxContainer = null;

    ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
    checkBoxView = null;
  }
}
