/*
 * Binds a RelativeLayout holding a WebView, a Lottie loading animation and a label. The
 * one-argument inflate forwards to the three-argument one, which inflates the layout and passes
 * its root to bind. bind looks up the web view, the animation and the label in that order, and
 * throws naming the first view missing. Once built, every public field is non-null.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bravaren.v1.ui.customview.EwCustomTextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class WebViewLottieBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final EwCustomTextView label;
    /**
     * Filled from ViewIds.loadingAnimation.
     */
    @NonNull
    public final LottieAnimationView animation;
    @NonNull
    public final WebView webView;

    /**
     * The constructor takes label, animation, web view, the reverse of bind's lookup order. Each
     * has a distinct type, so a wrong order fails to compile.
     */
    private WebViewLottieBinding(@NonNull RelativeLayout rootView, @NonNull EwCustomTextView textView,
                                 @NonNull LottieAnimationView lottieAnimationView, @NonNull WebView webView) {
        this.rootView = rootView;
        this.label = textView;
        this.animation = lottieAnimationView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewLottieBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null and false means the view gets no parent layout params and is not attached.
        // The caller must add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewLottieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root rather than parent, and parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.web_view_lottie, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewLottieBinding bind(@NonNull View rootView) {
        // id follows each lookup, so a failure names the missing view. For example, if the web
        // view exists but ViewIds.loadingAnimation does not, the message names loadingAnimation.
        int id = ViewIds.webView;
        WebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView != null) {
            id = ViewIds.loadingAnimation;
            LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimationView != null) {
                id = ViewIds.label;
                EwCustomTextView textView = ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    // The root is cast to RelativeLayout only after all three lookups pass, so
                    // another root type fails with ClassCastException here.
                    return new WebViewLottieBinding((RelativeLayout) rootView, textView, lottieAnimationView, webView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
