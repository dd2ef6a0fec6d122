/*
 * Binds the activity's web view, overlay text view and label string from the inflated layout, and
 * clears the view fields again on unbind. The constructor must run before the activity uses
 * bodyWebView or identifierOverlay.
 */
package com.renrilor.android.presentation.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.bravaren.v1.ui.activity.ToolbarActivity_ViewBinding;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

public class WebViewActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private WebViewActivity activity;

  public WebViewActivity_ViewBinding(WebViewActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // findRequiredViewAsType throws if the id is missing or has another type, naming the field in
    // the message.
    activity.bodyWebView = Utils.findRequiredViewAsType(source, R.id.body_webview, "field 'bodyWebView'", WebView.class);
    activity.identifierOverlay = Utils.findRequiredViewAsType(source, R.id.webview_identifier_overlay, "field 'identifierOverlay'", EwCustomTextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    activity.webView = res.getString(R.string.global_webview_uc);
  }

  @Override
  public void unbind() {
    WebViewActivity target = activity;
    // A second unbind throws, because the first one clears the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // The string field stays set; only the view references are released.
    target.bodyWebView = null;
    target.identifierOverlay = null;

    super.unbind();
  }
}
