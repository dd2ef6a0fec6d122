/*
 * Binds the dialog's views by id and reads its three palette colors from the view's context, then
 * clears the view references on unbind. After unbinding, mDialogLayout is null, which makes the
 * dialog's close path return early.
 */
package com.bravaren.v1.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

public class GeneralDialog_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks this binding as already released.
   */
  private GeneralDialog dialog;

  public GeneralDialog_ViewBinding(GeneralDialog dialog, View view) {
    this.dialog = dialog;

    dialog.mDialogBackground = Utils.findRequiredView(view, R.id.dialog_background, "field 'mDialogBackground'");
    dialog.mDialogLayout = Utils.findRequiredView(view, R.id.dialog_layout, "field 'mDialogLayout'");
    dialog.mColorIndicator = Utils.findRequiredView(view, R.id.color_indicator, "field 'mColorIndicator'");
    dialog.imvIcon = Utils.d(view, R.id.imv_icon, "field 'imvIcon'", ImageView.class);
    dialog.txvTitle = Utils.d(view, R.id.txv_title, "field 'txvTitle'", EwCustomTextView.class);
    dialog.txvMessage = Utils.d(view, R.id.txv_message, "field 'txvMessage'", EwCustomTextView.class);
    dialog.btnActionLeft = Utils.d(view, R.id.btn_action_left, "field 'btnActionLeft'", AppCompatButton.class);
    dialog.btnActionRight = Utils.d(view, R.id.btn_action_right, "field 'btnActionRight'", AppCompatButton.class);
    dialog.rcvSelection = Utils.d(view, R.id.rcv_selection, "field 'rcvSelection'", RecyclerView.class);
    
    // Colors are read once at bind time from the inflated view's context, so they follow that
    // context's resources and theme.
    final Context context = view.getContext();
    dialog.mColorInfo = ContextCompat.getColor(context, R.color.primary_100);
    dialog.mColorWarning = ContextCompat.getColor(context, R.color.color_orange);
    dialog.mColorError = ContextCompat.getColor(context, R.color.color_red);
  }

  @Override
  @CallSuper
  public void unbind() {
    final GeneralDialog dialog = this.dialog;
    // A second unbind throws, because the first one sets the reference to null below.
    if (dialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.dialog = null;

    // Only the view fields are reset; the color ints keep their values.
    dialog.mDialogBackground = null;
    dialog.mDialogLayout = null;
    dialog.mColorIndicator = null;
    dialog.imvIcon = null;
    dialog.txvTitle = null;
    dialog.txvMessage = null;
    dialog.btnActionLeft = null;
    dialog.btnActionRight = null;
    dialog.rcvSelection = null;
  }
}
