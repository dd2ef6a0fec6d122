/*
 * Binds the page indicator layout: a frame, an image and the ConstraintLayout root itself. inflate
 * creates the layout and passes the root to bind. bind finds the frame, casts the root, then finds
 * the image, and throws with the missing view's name when a lookup fails. The main field and
 * getRoot both return the same root.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class FrameImageBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout flDeleteLayout;
    @NonNull
    public final ImageView imageView3;
    /**
     * Not looked up. It is the root view itself, cast and stored by bind.
     */
    @NonNull
    public final ConstraintLayout main;

    private FrameImageBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout,
                              @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.flDeleteLayout = frameLayout;
        this.main = constraintLayout;
        this.imageView3 = imageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root rather than parent. parent must
        // be non-null if attachToParent is true.
        View root = inflater.inflate(LayoutIds.page_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameImageBinding bind(@NonNull View rootView) {
        int id = ViewIds.flDeleteLayout;
        FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
        if (frameLayout != null) {
            // The cast happens only after the frame is found, so a missing frame throws
            // NullPointerException before any ClassCastException could occur.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            id = ViewIds.imageView3;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                // The same root is passed both as the binding root and as main.
                return new FrameImageBinding(constraintLayout, frameLayout, constraintLayout, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
