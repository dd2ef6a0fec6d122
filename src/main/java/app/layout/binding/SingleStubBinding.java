/*
 * Binds a ConstraintLayout root holding one view stub, looked up under ViewIds.bottomSheetStub.
 * Only bind is provided. It throws with that id's resource name when the stub is absent, and
 * otherwise stores the stub without inflating it.
 */
package app.layout.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class SingleStubBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ViewStub stub;

    private SingleStubBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub viewStub) {
        this.rootView = rootView;
        this.stub = viewStub;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleStubBinding bind(@NonNull View rootView) {
        int id = ViewIds.bottomSheetStub;
        ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
        if (viewStub != null) {
            // The root is cast only after the stub is found, so a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new SingleStubBinding((ConstraintLayout) rootView, viewStub);
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }
    }
}
