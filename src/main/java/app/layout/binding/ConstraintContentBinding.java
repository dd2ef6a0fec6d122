/*
 * Wraps a layout whose one required child is itself bound by `ContentBinding`, so callers get the
 * typed root plus that nested binding. `inflate` inflates detached, attaches when asked, and
 * passes the result to `bind`. `bind` finds the child by id, hands it to `ContentBinding.bind`,
 * and casts the root to ConstraintLayout. It throws an exception naming the id if the child is
 * absent.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ConstraintContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ContentBinding constraintTextImage;

    private ConstraintContentBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ContentBinding constraintTextImage) {
        this.rootView = rootView;
        this.constraintTextImage = constraintTextImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With `attachToParent` true, `parent` must be non-null because `addView` is called on it. The
     * binding's root is the inflated view either way.
     */
    @NonNull
    public static ConstraintContentBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.constraintContent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintContentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = ViewIds.constraintTextImage;
            // The whole child view is given to `ContentBinding.bind`. Any exception that call
            // raises leaves this method unchanged.
            View constraintTextImage = ViewBindings.findChildViewById(rootView, id);
            if (constraintTextImage == null) {
                break missingId;
            }
            ContentBinding binding = ContentBinding.bind(constraintTextImage);
            return new ConstraintContentBinding((ConstraintLayout) rootView, binding);
        }
        // Only one id is ever looked up here, so the message can only name `constraintTextImage`.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
