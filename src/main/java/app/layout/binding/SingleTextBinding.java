/*
 * Binds a layout consisting of a single custom text view that is also the root, so `getRoot` and
 * `textView` give the same object. `bind` rejects a null root with the message "rootView" and then
 * casts. A root of another type throws ClassCastException.
 */
package app.layout.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bravaren.v1.ui.customview.EwCustomTextView;

public final class SingleTextBinding implements ViewBinding {
    @NonNull
    private final EwCustomTextView rootView;

    @NonNull
    public final EwCustomTextView textView;

    private SingleTextBinding(@NonNull EwCustomTextView rootView, @NonNull EwCustomTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public EwCustomTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast reference is stored twice: once as the root and once as `textView`.
        EwCustomTextView textView = (EwCustomTextView) rootView;

        return new SingleTextBinding((EwCustomTextView) rootView, textView);
    }
}
