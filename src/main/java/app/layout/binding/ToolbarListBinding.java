/*
 * Binds a LinearLayout-rooted details screen: a toolbar, an included sub-layout, an Epoxy list, a
 * section row, title and subtitle texts and an icon. Only bind is provided. bind checks each child
 * in turn and throws naming the first one absent. The included view is wrapped in its own
 * IncludedLayoutBinding as soon as it is found. So the nested bind runs before the outer lookups
 * that follow it are checked.
 */
package app.layout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

import app.resources.ViewIds;

public final class ToolbarListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    /**
     * Holds the nested binding made from the view under ViewIds.include, not a plain view.
     */
    @NonNull
    public final IncludedLayoutBinding container;
    /**
     * Filled from ViewIds.detailsSubtitleIcon.
     */
    @NonNull
    public final ImageView icon;
    /**
     * Filled from ViewIds.section_date.
     */
    @NonNull
    public final LinearLayout included;
    @NonNull
    public final EpoxyRecyclerView recyclerView;
    /**
     * Filled from ViewIds.detailsSubtitleText.
     */
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Filled from ViewIds.detailsTitleText. It shares the TextView type with subtitleText, so
     * swapping the two constructor arguments would still compile.
     */
    @NonNull
    public final TextView titleText;

    private ToolbarListBinding(@NonNull LinearLayout rootView, @NonNull IncludedLayoutBinding includedBinding,
                               @NonNull ImageView imageView, @NonNull LinearLayout linearLayout2,
                               @NonNull EpoxyRecyclerView recyclerView, @NonNull TextView textView,
                               @NonNull Toolbar toolbar, @NonNull TextView textView2) {
        this.rootView = rootView;
        this.container = includedBinding;
        this.icon = imageView;
        this.included = linearLayout2;
        this.recyclerView = recyclerView;
        this.subtitleText = textView;
        this.toolbar = toolbar;
        this.titleText = textView2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarListBinding bind(@NonNull View rootView) {
        // id is updated before every lookup, so the exception names the first missing view. For
        // example, if everything up to the section row exists but ViewIds.detailsSubtitleText does
        // not, the message names detailsSubtitleText.
        int id = ViewIds.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = ViewIds.include;
            View includeView = ViewBindings.findChildViewById(rootView, id);
            if (includeView != null) {
                // Its result is stored without a null check here. id is not changed for this call,
                // so whatever the nested bind does happens before the recycler view lookup below.
                IncludedLayoutBinding includedBinding = IncludedLayoutBinding.bind(includeView);
                id = ViewIds.detailsRecyclerView;
                EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = ViewIds.section_date;
                    LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
                    if (linearLayout2 != null) {
                        id = ViewIds.detailsSubtitleText;
                        TextView textView = ViewBindings.findChildViewById(rootView, id);
                        if (textView != null) {
                            id = ViewIds.detailsSubtitleIcon;
                            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
                            if (imageView != null) {
                                id = ViewIds.detailsTitleText;
                                TextView textView2 = ViewBindings.findChildViewById(rootView, id);
                                if (textView2 != null) {
                                    // The root is cast to LinearLayout only after all outer
                                    // lookups pass.
                                    return new ToolbarListBinding((LinearLayout) rootView, includedBinding, imageView, linearLayout2,
                                            recyclerView, textView, toolbar, textView2);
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
