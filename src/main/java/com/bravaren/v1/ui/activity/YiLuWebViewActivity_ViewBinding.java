/*
 * Assigns the activity's web view and loading image from the layout and clears them on unbind,
 * where the nulled target makes a second call throw.
 */
package com.bravaren.v1.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilor.android.R;

/**
 * Binds the web view and loading image; LegacyToolbarActivity finds the toolbar views itself.
 */
public class YiLuWebViewActivity_ViewBinding implements Unbinder {
  private YiLuWebViewActivity activity;

  public YiLuWebViewActivity_ViewBinding(YiLuWebViewActivity activity, View view) {
    this.activity = activity;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain both views.
    activity.contentWebView = Utils.findRequiredViewAsType(view, R.id.content_webview_yilu, "field 'contentWebView'", WebView.class);
    activity.loadingView = Utils.findRequiredViewAsType(view, R.id.loading_view, "field 'loadingView'", ImageView.class);
  }

  @Override
  public void unbind() {
    YiLuWebViewActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.contentWebView = null;
    activity.loadingView = null;
  }
}
