/*
 * Binds a ConstraintLayout root holding one view stub, looked up under ViewIds.listMainStub. Only
 * bind is provided. It throws with that id's resource name if the stub is missing, and otherwise
 * keeps the stub uninflated for the caller.
 */
package app.layout.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class StubConstraintBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ViewStub stub;

    private StubConstraintBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub viewStub) {
        this.rootView = rootView;
        this.stub = viewStub;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StubConstraintBinding bind(@NonNull View rootView) {
        int id = ViewIds.listMainStub;
        ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
        if (viewStub != null) {
            // The root is cast only after the stub lookup succeeds, so a root of another type
            // fails with ClassCastException here.
            return new StubConstraintBinding((ConstraintLayout) rootView, viewStub);
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }
    }
}
