/*
 * Fills the five annotated fields of a LoadingIndicatorContentView by looking up each id inside
 * source and casting the view to the field's type, and clears them again in unbind.
 * Utils.findRequiredView throws when an id is absent from source; the quoted field name is used in
 * that error message. unbind can succeed only once, because it clears target first and a second
 * call finds it null and throws.
 */
package com.renrilor.android.presentation.view;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

public class LoadingIndicatorContentView_ViewBinding implements Unbinder {
  private LoadingIndicatorContentView target;

  public LoadingIndicatorContentView_ViewBinding(LoadingIndicatorContentView target, View source) {
    this.target = target;

    target.btLoadingIndicatorUpdate = Utils.findRequiredViewAsType(source, R.id.bt_loading_indicator_update, "field 'btLoadingIndicatorUpdate'", AppCompatButton.class);
    // The separator is typed as a plain View, so it needs no cast.
    target.vLoadingIndicatorSeparator = Utils.findRequiredView(source, R.id.v_loading_indicator_separator, "field 'vLoadingIndicatorSeparator'");
    target.ivLoadingIndicatorMessageIcon = Utils.findRequiredViewAsType(source, R.id.iv_loading_indicator_message_icon, "field 'ivLoadingIndicatorMessageIcon'", ImageView.class);
    target.tvLoadingIndicatorHeadline = Utils.findRequiredViewAsType(source, R.id.tv_loading_indicator_headline, "field 'tvLoadingIndicatorHeadline'", EwCustomTextView.class);
    target.tvLoadingIndicatorMessage = Utils.findRequiredViewAsType(source, R.id.tv_loading_indicator_message, "field 'tvLoadingIndicatorMessage'", EwCustomTextView.class);
  }

  @Override
  public void unbind() {
    LoadingIndicatorContentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before nulling the fields, so a repeated unbind fails fast instead of
    // touching the view again.
    this.target = null;

    target.btLoadingIndicatorUpdate = null;
    target.vLoadingIndicatorSeparator = null;
    target.ivLoadingIndicatorMessageIcon = null;
    target.tvLoadingIndicatorHeadline = null;
    target.tvLoadingIndicatorMessage = null;
  }
}
