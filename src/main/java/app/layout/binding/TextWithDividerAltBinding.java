/*
 * Binds a layout whose ConstraintLayout root holds a custom text view and a divider view.
 * `inflate` inflates detached against the parent, attaches when asked, and calls `bind`. `bind`
 * looks up the text first and the divider second, then casts the root. A missing id throws an
 * exception that names it.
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

import com.bravaren.v1.ui.customview.EwCustomTextView;

public final class TextWithDividerAltBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EwCustomTextView textView;

    @NonNull
    public final View dividerView;

    private TextWithDividerAltBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull EwCustomTextView textView,
                                      @NonNull View dividerView) {
        this.rootView = rootView;
        this.textView = textView;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * When `attachToParent` is true, `parent` must be non-null because `addView` is called on it.
     * The returned binding's root is the inflated row itself, not the parent.
     */
    @NonNull
    public static TextWithDividerAltBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.textWithDividerAlt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextWithDividerAltBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The text view is checked first, so if both children are missing the message names
            // `textView`.
            id = ViewIds.textView;
            EwCustomTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = ViewIds.dividerView;
            // The divider is kept as a plain View, so its declared class in the layout does not
            // matter here.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // The root is cast only after both children are found. With both present, a root that
            // is not a ConstraintLayout ends in ClassCastException instead of the missing-view
            // error.
            return new TextWithDividerAltBinding((ConstraintLayout) rootView, textView, dividerView);
        }
        // At this point `id` is either `ViewIds.textView` or `ViewIds.dividerView`, whichever
        // lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
