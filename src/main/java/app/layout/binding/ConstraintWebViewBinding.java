/*
 * Binds a ConstraintLayout screen that combines a WebView with a Toolbar, a ComposeView, a Lottie
 * animation view, two images and a text. inflate creates LayoutIds.constraintWebView and passes
 * the root to bind. bind finds each child by ID, takes contentLayout straight from the root by a
 * cast, and builds the binding. The first child it cannot find ends the process with a
 * NullPointerException naming that ID.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.airbnb.lottie.LottieAnimationView;
import com.bravaren.v1.ui.customview.EwCustomTextView;

public final class ConstraintWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView imageIcon;

  /**
   * Same object as the root; it is not looked up by ID.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EwCustomTextView textView;

  /**
   * This is the platform android.widget.Toolbar. If the layout put a view of another class under
   * this ID, the assignment in bind would throw ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  private ConstraintWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull ComposeView composeView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView imageIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull EwCustomTextView textView,
      @NonNull Toolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.composeView = composeView;
    this.animationView = animationView;
    this.imageIcon = imageIcon;
    this.contentLayout = contentLayout;
    this.textView = textView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false leaves the root detached, and it is attached
    // only if attachToParent is true.
    View root = inflater.inflate(LayoutIds.constraintWebView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.webImage;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.webComposeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewIds.webAnimation;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = ViewIds.webImageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // The cast happens partway through, after the two image lookups and the Compose and
      // animation lookups. A root that is not a ConstraintLayout, with those four views present,
      // throws ClassCastException before the text, the toolbar and the WebView are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Uses ViewIds.textLabel, the same constant that CardTwoImageTextBinding looks up for its
      // secondary text.
      id = ViewIds.textLabel;
      EwCustomTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.webToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ConstraintWebViewBinding((ConstraintLayout) rootView, imageView, composeView,
          animationView, imageIcon, contentLayout, textView, toolbar, webView);
    }
    // Converts the absent ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
