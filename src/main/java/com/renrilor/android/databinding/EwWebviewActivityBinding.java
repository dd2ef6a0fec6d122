/*
 * Wraps the inflated web view screen layout and hands out its views as typed fields. Callers get
 * an instance from inflate, which inflates the layout and passes the root to bind, or from bind on
 * a view they already hold. bind looks up ten children by id and throws at the first one that is
 * absent, so every public field is non-null once construction succeeds.
 */
package com.renrilor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

/**
 * Binding for ew_webview_activity: a toolbar with back button and title above the web view, its
 * loading image and the error panel with title, description and two buttons.
 */
public final class EwWebviewActivityBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the view it is given to LinearLayout,
   * so the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EwCustomTextView errorDescription;

  @NonNull
  public final EwCustomTextView errorTitle;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final EwCustomButton primaryButton;

  @NonNull
  public final EwCustomButton secondaryButton;

  @NonNull
  public final EwCustomTextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private EwWebviewActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull EwCustomTextView errorDescription, @NonNull EwCustomTextView errorTitle,
      @NonNull LinearLayout errorView, @NonNull ImageView loadingImage,
      @NonNull EwCustomButton primaryButton, @NonNull EwCustomButton secondaryButton,
      @NonNull EwCustomTextView title, @NonNull Toolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.errorDescription = errorDescription;
    this.errorTitle = errorTitle;
    this.errorView = errorView;
    this.loadingImage = loadingImage;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.title = title;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EwWebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout parameters from, so the root keeps
    // only what its own attributes give, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EwWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make layout parameters of its type for the
    // root; attaching is left to the step below, so bind always receives the layout's root rather
    // than the parent.
    View root = inflater.inflate(R.layout.ew_webview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EwWebviewActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break leaves this block, id names the first
    // missing view in this order; e.g. with back_button present and error_description absent, the
    // error reports error_description.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.error_description;
      EwCustomTextView errorDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      id = R.id.error_title;
      EwCustomTextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.error_view;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loading_image;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.primary_button;
      EwCustomButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      EwCustomButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.title;
      EwCustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new EwWebviewActivityBinding((LinearLayout) rootView, backButton, errorDescription,
          errorTitle, errorView, loadingImage, primaryButton, secondaryButton, title, toolbar,
          webView);
    }
    // The numeric id is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
