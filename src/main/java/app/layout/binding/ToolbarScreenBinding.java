/*
 * Binds a screen layout made of a platform toolbar with a title text, a container frame, four
 * images, a content frame, and a bottom panel that is wrapped by `ButtonTextBinding`. Both
 * `inflate` overloads end in `bind`. `bind` looks up every id in a fixed order, wraps the bottom
 * panel as soon as it is found, casts the root to ConstraintLayout, and constructs the holder. The
 * first id it cannot find aborts with an exception that names it.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.bravaren.v1.ui.customview.EwCustomTextView;

public final class ToolbarScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout containerLayout;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final ImageView fourthImage;

    /**
     * This comes from the `contentFrame` id and is a different child from `containerLayout`.
     */
    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final ButtonTextBinding bottomPanel;

    /**
     * This is the platform `android.widget.Toolbar`. The view under the `toolbar` id must be that
     * class or a subclass, or the lookup's implicit cast throws ClassCastException.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final EwCustomTextView titleText;

    private ToolbarScreenBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull FrameLayout containerLayout, @NonNull ImageView firstImage,
                                 @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
                                 @NonNull ImageView fourthImage, @NonNull FrameLayout contentLayout,
                                 @NonNull ButtonTextBinding bottomPanel, @NonNull Toolbar toolbar,
                                 @NonNull EwCustomTextView titleText) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.contentLayout = contentLayout;
        this.bottomPanel = bottomPanel;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * This overload inflates with no parent and no attaching, by delegating with null and false.
     */
    @NonNull
    public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With `attachToParent` true, `parent` must be non-null because `addView` is called on it
     * directly. The returned root is the inflated view itself.
     */
    @NonNull
    public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.toolbarScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarScreenBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The lookups run from the container through the toolbar title, and this order decides
            // which id is named when several are missing.
            id = ViewIds.containerLayout;
            FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = ViewIds.firstImage;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = ViewIds.secondImage;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = ViewIds.thirdImage;
            ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
            if (thirdImage == null) {
                break missingId;
            }

            id = ViewIds.fourthImage;
            ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
            if (fourthImage == null) {
                break missingId;
            }

            id = ViewIds.contentFrame;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.bottomPanel;
            View bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }
            // The bottom panel is bound immediately. An exception from `ButtonTextBinding.bind`
            // leaves this method before the toolbar and title are looked up.
            ButtonTextBinding binding = ButtonTextBinding.bind(bottomPanel);

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The view under `toolbarTitle` fills the `titleText` field.
            id = ViewIds.toolbarTitle;
            EwCustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root cast happens only here, after all lookups succeed. Any missing view is
            // therefore reported before a non-ConstraintLayout root can cause a
            // ClassCastException.
            return new ToolbarScreenBinding((ConstraintLayout) rootView, containerLayout, firstImage,
                    secondImage, thirdImage, fourthImage, contentLayout, binding, toolbar, titleText);
        }
        // Example: if everything through the bottom panel is found but `toolbar` is missing, `id`
        // equals `ViewIds.toolbar`, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
