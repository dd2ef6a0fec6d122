/*
 * Binds a two-cell text layout to its pair of custom text views. inflate creates the layout and
 * passes the root to bind. bind finds text_one, then text_two, and throws naming whichever is
 * missing first. Otherwise it casts the root and builds the binding.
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

import com.bravaren.v1.ui.customview.EwCustomTextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class TwoTextBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final EwCustomTextView textOne;
    @NonNull
    public final EwCustomTextView textTwo;

    /**
     * Both text views share a type, so the argument order decides which one becomes textOne; bind
     * passes them in lookup order.
     */
    private TwoTextBinding(@NonNull ConstraintLayout rootView, @NonNull EwCustomTextView textView,
                           @NonNull EwCustomTextView textView2) {
        this.rootView = rootView;
        this.textOne = textView;
        this.textTwo = textView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root rather than parent, and parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.two_text_view_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoTextBinding bind(@NonNull View rootView) {
        // id is reassigned before the second lookup. So a missing second view is reported as
        // ViewIds.text_two, and a missing first view as ViewIds.text_one, since the second lookup
        // is then never reached.
        int id = ViewIds.text_one;
        EwCustomTextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            id = ViewIds.text_two;
            EwCustomTextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 != null) {
                // The cast to ConstraintLayout happens only after both lookups succeed.
                return new TwoTextBinding((ConstraintLayout) rootView, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
