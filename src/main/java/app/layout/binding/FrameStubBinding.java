/*
 * Binds a FrameLayout root that holds one view stub, looked up under ViewIds.bottom_sheet_stub.
 * Only bind is provided. It throws with the stub's resource name when the stub is absent.
 */
package app.layout.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class FrameStubBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    /**
     * Not looked up. It is the root FrameLayout itself, so it is the same object getRoot returns.
     */
    @NonNull
    public final FrameLayout shadow;
    @NonNull
    public final ViewStub stub;

    private FrameStubBinding(@NonNull FrameLayout rootView, @NonNull ViewStub viewStub,
                             @NonNull FrameLayout frameLayout) {
        this.rootView = rootView;
        this.stub = viewStub;
        this.shadow = frameLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameStubBinding bind(@NonNull View rootView) {
        int id = ViewIds.bottom_sheet_stub;
        ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
        if (viewStub != null) {
            // The cast to FrameLayout happens only after the stub is found. The stub is stored,
            // not inflated.
            FrameLayout frameLayout = (FrameLayout) rootView;
            return new FrameStubBinding(frameLayout, viewStub, frameLayout);
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }
    }
}
