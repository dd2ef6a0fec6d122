/*
 * Looks up the toolbar, title, logo, back and close icons and loading-indicator views of a
 * ToolbarActivity and stores them in the activity's fields. It also wires the back icon to
 * onClose, the close icon to onFinishCurrent and a long press on the logo to onOpenDeveloperMenu.
 * unbind reverses this by nulling the activity fields and detaching the three listeners. Each
 * binding is single use: unbind nulls the target, so a second call throws. Subclass bindings such
 * as the sub-menu one call this constructor first and this unbind last.
 */
package com.bravaren.v1.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilor.android.R;

public class ToolbarActivity_ViewBinding implements Unbinder {
  private ToolbarActivity target;

  /**
   * These three views are kept separately because unbind still needs them to detach listeners
   * after the activity fields have been nulled.
   */
  private View ivBackView;
  private View logoView;
  private View closeView;

  public ToolbarActivity_ViewBinding(final ToolbarActivity activity, View view) {
    target = activity;

    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.tb_main_toolbar, "field 'toolbar'", Toolbar.class);
    View backView = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onClose'");
    activity.ivBack = Utils.castView(backView, R.id.iv_back, "field 'ivBack'", ImageView.class);

    ivBackView = backView;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on
    // back triggers onClose once rather than twice.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClose();
      }
    });

    activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    View logoClickView = Utils.findRequiredView(view, R.id.iv_toolbar_logo, "field 'ivLogo'");
    activity.ivLogo = Utils.castView(logoClickView, R.id.iv_toolbar_logo, "field 'ivLogo'", ImageView.class);

    logoView = logoClickView;
    logoClickView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick (View v) {
        // Returning true from onOpenDeveloperMenu marks the long press as consumed, so no ordinary
        // click is dispatched afterwards.
        return activity.onOpenDeveloperMenu();
      }
    });

    activity.ivLoadingIndicator = Utils.findRequiredViewAsType(view, R.id.iv_loading_indicator, "field 'ivLoadingIndicator'", ImageView.class);
    activity.iLoadingIndicatorSuccess = Utils.findRequiredViewAsType(view, R.id.iv_loading_indicator_success, "field 'iLoadingIndicatorSuccess'",
        ImageView.class);
    activity.llLoadingIndicatorContent = Utils.findRequiredViewAsType(view, R.id.ll_loading_indicator_content, "field 'llLoadingIndicatorContent'",
        LinearLayout.class);
    View closeButtonView = Utils.findRequiredView(view, R.id.iv_close, "field 'ivClose' and method 'onFinishCurrent'");
    activity.ivClose = Utils.castView(closeButtonView, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = closeButtonView;
    closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onFinishCurrent();
      }
    });
  }

  @Override
  public void unbind() {
    ToolbarActivity activity = target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    activity.toolbar = null;
    activity.ivBack = null;
    activity.tvTitle = null;
    activity.ivLogo = null;
    activity.ivLoadingIndicator = null;
    activity.iLoadingIndicatorSuccess = null;
    activity.llLoadingIndicatorContent = null;
    activity.ivClose = null;

    // The saved view references are used here because the activity fields were cleared above;
    // detaching drops the anonymous listeners, which capture the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    logoView.setOnLongClickListener(null);
    logoView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
