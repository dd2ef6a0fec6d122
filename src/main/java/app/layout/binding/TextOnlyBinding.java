/*
 * Binds a single-text layout whose root is the custom text view itself, stored as both the root
 * and `textView`. `bind` is the only factory. It throws NullPointerException ("rootView") for null
 * input and ClassCastException for a root of another type.
 */
package app.layout.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bravaren.v1.ui.customview.EwCustomTextView;

public final class TextOnlyBinding implements ViewBinding {
    @NonNull
    private final EwCustomTextView rootView;

    @NonNull
    public final EwCustomTextView textView;

    private TextOnlyBinding(@NonNull EwCustomTextView rootView, @NonNull EwCustomTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public EwCustomTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TextOnlyBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no id lookup, so a wrong view type is the only failure after the null check.
        EwCustomTextView textView = (EwCustomTextView) rootView;

        return new TextOnlyBinding((EwCustomTextView) rootView, textView);
    }
}
