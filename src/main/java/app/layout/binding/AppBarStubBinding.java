/*
 * Gives typed access to the app bar, toolbar and view stub of the app bar layout, so callers do
 * not repeat view lookups. inflate builds the layout and passes its root to bind. bind looks up
 * the three views in a fixed order and throws as soon as one is missing. A binding is only built
 * after all three are found, so every public field is non-null from the moment it exists.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class AppBarStubBinding implements ViewBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewStub stub;

    private AppBarStubBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
                              @NonNull Toolbar toolbar, @NonNull ViewStub viewStub) {
        this.rootView = rootView;
        this.appBar = appBarLayout;
        this.toolbar = toolbar;
        this.stub = viewStub;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarStubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflating with attachToRoot false returns the new layout root rather than the parent, so
        // bind receives the right view, while parent still supplies the layout params. parent must
        // be non-null whenever attachToParent is true.
        View root = inflater.inflate(LayoutIds.activity_app_bar_stub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppBarStubBinding bind(@NonNull View rootView) {
        // id is reassigned just before each lookup, so on failure it still names the view that was
        // missing. For example, if the app bar is found but the toolbar lookup returns null, the
        // message names ViewIds.appBarToolbar.
        int id = ViewIds.appBar;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout != null) {
            id = ViewIds.appBarToolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                id = ViewIds.toolbarContent;
                ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
                if (viewStub != null) {
                    // The root is cast to CoordinatorLayout only after all three lookups succeed,
                    // so a root of another type fails here with ClassCastException.
                    return new AppBarStubBinding((CoordinatorLayout) rootView, appBarLayout, toolbar, viewStub);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
