/*
 * Shows a web page inside a toolbar activity. onCreate reads an optional URL string and a
 * serialized model from the launching intent into a YiLuWebViewParams, binds views, configures the
 * toolbar, and setupWebView then loads the address built by buildUrl. When the page asks for
 * location, the chrome client stores the origin and callback and hands off to
 * GeolocationPermissionHelper. Permission results are forwarded to that helper, and
 * grantGeolocation or denyGeolocation answer the stored callback. Back first walks the web history
 * before leaving the activity.
 */
package com.bravaren.v1.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renrilor.android.R;
import com.renrilor.android.common.BaseUrlProvider;

import app.common.base.data.YiLuWebViewParams;
import app.core.id.LocaleHelper;
import app.shared.base.ui.toolbar.ToolbarConfig;
import app.common.base.data.model.YiLuWebViewModel;
import app.common.base.ui.web.YiLuWebViewClient;

public class YiLuWebViewActivity extends LegacyToolbarActivity {
  @BindView(R.id.content_webview_yilu) WebView contentWebView;

  @BindView(R.id.loading_view) ImageView loadingView;

  /**
   * Saved from the latest geolocation prompt so that a later permission result can answer it; a
   * new prompt replaces both values.
   */
  private String geoOrigin;

  private GeolocationPermissions.Callback geoCallback;

  private YiLuWebViewParams viewModel;

  private Unbinder unbinder;

  // Uses the explicit URL if one was passed, otherwise builds the default URL from the model.
  private String buildUrl() {
    // Each optional model value becomes a query parameter only when non-null, while locale, token
    // and direction are added in every case of this branch; with just origin and destination set,
    // the result is the base URL plus
    // ?originIata=A&destinationIata=B&locale=..&token=..&direction=TO_AIRPORT.
    if ((TextUtils.isEmpty(viewModel.getUrl()))) {
      Uri.Builder builder = Uri.parse(BaseUrlProvider.getYiLuUrl()).buildUpon();
      if (viewModel.getOriginIata() != null) {
        builder.appendQueryParameter("originIata", viewModel.getOriginIata());
      }
      if (viewModel.getDestinationIata() != null) {
        builder.appendQueryParameter("destinationIata", viewModel.getDestinationIata());
      }
      if (viewModel.getOutboundDepartureTime() != null) {
        builder.appendQueryParameter("outboundDepartureTime", viewModel.getOutboundDepartureTime());
      }
      if (viewModel.getOutboundArrivalTime() != null) {
        builder.appendQueryParameter("outboundArrivalTime", viewModel.getOutboundArrivalTime());
      }
      // Only the language part of the locale is sent, for example "de" for German (Germany).
      builder.appendQueryParameter("locale", LocaleHelper.getLocale().getLanguage());
      builder.appendQueryParameter("token", BaseUrlProvider.getYiLuToken());
      if (viewModel.getUserId() != null) {
        builder.appendQueryParameter("userId", viewModel.getUserId());
      }
      builder.appendQueryParameter("direction", "TO_AIRPORT");
      if (viewModel.getType() != null) {
        builder.appendQueryParameter("type", viewModel.getType());
      }
      return builder.toString();
    } else {
      // The explicit URL gets no query parameters added.
      return Uri.parse(viewModel.getUrl()).buildUpon().toString();
    }
  }

  @SuppressLint("SetJavaScriptEnabled")
  private void setupWebView() {
    WebSettings settings = contentWebView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    YiLuWebViewClient webViewClient = new YiLuWebViewClient(this);
    contentWebView.setWebViewClient(webViewClient);
    WebChromeClient chromeClient = new WebChromeClient() {
      @Override
      public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        geoOrigin = origin;
        geoCallback = callback;
        GeolocationPermissionHelper.requestGeolocation(YiLuWebViewActivity.this);
      }
    };

    contentWebView.setWebChromeClient(chromeClient);

    // Loading comes last so both the WebViewClient and the chrome client are installed before the
    // first request.
    contentWebView.loadUrl(buildUrl());
  }

  public void hideLoading() {
    if (loadingView != null) loadingView.setVisibility(View.GONE);
  }

  public void grantGeolocation() {
    // The third argument, retain, is false, so WebView does not remember the decision and will ask
    // again on later location requests.
    geoCallback.invoke(geoOrigin, true, false);
  }

  public void denyGeolocation() {
    geoCallback.invoke(geoOrigin, false, false);
  }

  void showRevokedPermissionDialog() {
    // The OK button has no listener, so closing this dialog does not touch the pending geolocation
    // callback.
    new AlertDialog.Builder(this).setTitle(getString(R.string.product_permissions_uc))
        .setMessage(getString(R.string.yilu_text_revokedpermissioninfo))
        .setNegativeButton(getString(R.string.global_ok_uc), null)
        .setCancelable(true)
        .show();
  }

  public void showLoading() {
    if (loadingView != null) {
      loadingView.setVisibility(View.VISIBLE);
      ((AnimationDrawable) loadingView.getBackground()).start();
    }
  }

  @Override
  public void onBackPressed() {
    // Navigates back within the page history while there is any, and only closes the activity once
    // the WebView cannot go back.
    if (contentWebView.canGoBack()) {
      contentWebView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The layout is handed over before super.onCreate runs, and ButterKnife.bind follows it, so
    // the views exist when they are bound.
    setContentLayout(R.layout.activity_yilu_webview);
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    YiLuWebViewModel yiluModel = (YiLuWebViewModel) intent.getSerializableExtra("YiLuWebViewModel");
    // Binding must happen before setupWebView, which reads contentWebView.
    unbinder = ButterKnife.bind(this);
    viewModel = new YiLuWebViewParams();
    // getStringExtra yields null when no URL extra was passed, and buildUrl treats null and empty
    // alike.
    viewModel.setUrl(intent.getStringExtra("YiLuURL"));
    viewModel.setModel(yiluModel);
    setupToolbar(new ToolbarConfig(true, false, true, R.string.global_emptystring, false, true));
    setupWebView();
  }

  @Override
  protected void onDestroy() {
    // Unbinding nulls the bound view fields, so after this point showLoading and hideLoading do
    // nothing because of their null checks.
    unbinder.unbind();
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // After the superclass has handled the result, the request code and grant results are also
    // passed to GeolocationPermissionHelper with this activity.
    GeolocationPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
  }
}
