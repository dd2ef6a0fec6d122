/*
 * Binds a grid cell layout holding four custom text views and a footer row. inflate creates the
 * layout and passes the root to bind. bind first casts the root, then looks up each child in turn
 * and throws at the first one missing. The root is stored twice, as the private root and as
 * fareCardRoot, so both refer to one ConstraintLayout.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravaren.v1.ui.customview.EwCustomTextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class CustomTextGridBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final EwCustomTextView dayItemTv;
    @NonNull
    public final EwCustomTextView dayOfTheWeek;

    @Nullable
    public final ConstraintLayout fareCardRoot;
    @NonNull
    public final LinearLayout fareFooter;
    @NonNull
    public final EwCustomTextView monetaryValue;
    @NonNull
    public final EwCustomTextView monthYear;

    /**
     * The first two parameters receive the same root instance from bind. The four text views share
     * a type, so their order must match the call site exactly.
     */
    private CustomTextGridBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constraintLayout,
                                  @NonNull EwCustomTextView textView, @NonNull EwCustomTextView textView2,
                                  @NonNull EwCustomTextView textView3, @NonNull EwCustomTextView textView4,
                                  @NonNull LinearLayout linearLayout) {
        this.rootView = rootView;
        this.fareCardRoot = constraintLayout;
        this.dayItemTv = textView;
        this.dayOfTheWeek = textView2;
        this.monetaryValue = textView3;
        this.monthYear = textView4;
        this.fareFooter = linearLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomTextGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root rather than parent, and parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.three_text_custom_view_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomTextGridBinding bind(@NonNull View rootView) {
        // This cast happens before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when child views are also missing.
        ConstraintLayout root = (ConstraintLayout) rootView;
        // id is reassigned before each lookup so the error names the first missing view. For
        // example, if the three earlier text views exist but monthYear does not, the message names
        // ViewIds.monthYear.
        int id = ViewIds.dayItemTv;
        EwCustomTextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            id = ViewIds.dayOfTheWeek;
            EwCustomTextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 != null) {
                id = ViewIds.monetaryValue;
                EwCustomTextView textView3 = ViewBindings.findChildViewById(rootView, id);
                if (textView3 != null) {
                    id = ViewIds.monthYear;
                    EwCustomTextView textView4 = ViewBindings.findChildViewById(rootView, id);
                    if (textView4 != null) {
                        id = ViewIds.fareFooter;
                        LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                        if (linearLayout != null) {
                            // root is passed both as the binding's root and as fareCardRoot.
                            return new CustomTextGridBinding(root, root, textView, textView2, textView3, textView4,
                                    linearLayout);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
