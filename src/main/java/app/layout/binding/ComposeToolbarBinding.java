/*
 * Binds a RelativeLayout-rooted screen holding an app bar with a toolbar, a Compose view, a frame,
 * a coordinator area, a custom text view, an icon and an Epoxy list. Only bind is provided, so the
 * root view must already exist. bind checks the eight children one after another, starting with
 * the toolbar, and throws with the first missing view's name. When it does return, every public
 * field is non-null.
 */
package app.layout.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.google.android.material.appbar.AppBarLayout;

import app.resources.ViewIds;

public final class ComposeToolbarBinding implements ViewBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Filled from ViewIds.collapse_toolbar.
     */
    @NonNull
    public final CoordinatorLayout contentView;
    @NonNull
    public final ComposeView composeView;
    /**
     * Filled from ViewIds.simpleLottie.
     */
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final EwCustomTextView general;
    /**
     * Filled from ViewIds.generalLabel, not from an id matching the field name.
     */
    @NonNull
    public final ImageView icon;
    @NonNull
    public final EpoxyRecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The parameter order here differs from the order bind uses for lookups, where the toolbar
     * comes first. Each parameter has a distinct type, so a swapped argument fails to compile
     * rather than binding the wrong view.
     */
    private ComposeToolbarBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBarLayout,
                                  @NonNull CoordinatorLayout coordinatorLayout, @NonNull ComposeView composeView,
                                  @NonNull FrameLayout frameLayout, @NonNull EwCustomTextView textView,
                                  @NonNull ImageView imageView, @NonNull EpoxyRecyclerView epoxyRecyclerView,
                                  @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBarLayout;
        this.contentView = coordinatorLayout;
        this.composeView = composeView;
        this.container = frameLayout;
        this.general = textView;
        this.icon = imageView;
        this.recyclerView = epoxyRecyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComposeToolbarBinding bind(@NonNull View rootView) {
        // id is updated before every lookup so the exception names the first view that was
        // missing. For example, if the toolbar, app bar and general text exist but the image under
        // ViewIds.generalLabel does not, the message names generalLabel.
        int id = ViewIds.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = ViewIds.appBar;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout != null) {
                id = ViewIds.general;
                EwCustomTextView textView = ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    id = ViewIds.generalLabel;
                    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
                    if (imageView != null) {
                        id = ViewIds.composeView;
                        ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
                        if (composeView != null) {
                            id = ViewIds.simpleLottie;
                            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
                            if (frameLayout != null) {
                                id = ViewIds.collapse_toolbar;
                                CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
                                if (coordinatorLayout != null) {
                                    id = ViewIds.recyclerView;
                                    EpoxyRecyclerView epoxyRecyclerView = ViewBindings.findChildViewById(rootView, id);
                                    if (epoxyRecyclerView != null) {
                                        // rootView is cast to RelativeLayout only after all eight
                                        // lookups pass, so a root of any other type throws
                                        // ClassCastException at this point.
                                        return new ComposeToolbarBinding((RelativeLayout) rootView, appBarLayout,
                                                coordinatorLayout, composeView, frameLayout, textView, imageView,
                                                epoxyRecyclerView, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
