/*
 * Binds an already inflated scrolling form to typed references: guidelines, a content layout,
 * three sections each wrapped by `ConstraintTextImageBinding`, an image, two notifications, an
 * action button and two texts. There is no `inflate` here, so the caller must supply a view whose
 * root is a NestedScrollView. `bind` resolves ids in a fixed order and creates each section's
 * nested binding as soon as that section's view is found. The first missing id ends the process
 * with an exception that names it. The root is also exposed as `scrollView`.
 */
package app.layout.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v2.app.core.presentation.customview.EwCustomInViewNotification;

public final class ScrollFormBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Guideline topGuideline;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Guideline middleGuideline;

    /**
     * This is the same object as the root, taken by casting `rootView` and not by an id lookup.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Wraps the view found under `firstSection`. The second and third sections follow the same
     * pattern with their own ids.
     */
    @NonNull
    public final ConstraintTextImageBinding firstSection;

    @NonNull
    public final ConstraintTextImageBinding secondSection;

    @NonNull
    public final ConstraintTextImageBinding thirdSection;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final EwCustomInViewNotification firstNotification;

    @NonNull
    public final EwCustomInViewNotification secondNotification;

    @NonNull
    public final EwCustomButton actionButton;

    @NonNull
    public final EwCustomTextView titleText;

    @NonNull
    public final EwCustomTextView subtitleText;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    private ScrollFormBinding(@NonNull NestedScrollView rootView,
                              @NonNull Guideline topGuideline, @NonNull ConstraintLayout contentLayout,
                              @NonNull Guideline middleGuideline, @NonNull NestedScrollView scrollView,
                              @NonNull ConstraintTextImageBinding firstSection,
                              @NonNull ConstraintTextImageBinding secondSection,
                              @NonNull ConstraintTextImageBinding thirdSection,
                              @NonNull ImageView imageView,
                              @NonNull EwCustomInViewNotification firstNotification,
                              @NonNull EwCustomInViewNotification secondNotification,
                              @NonNull EwCustomButton actionButton, @NonNull EwCustomTextView titleText,
                              @NonNull EwCustomTextView subtitleText, @NonNull Guideline startGuideline,
                              @NonNull Guideline endGuideline) {
        this.rootView = rootView;
        this.topGuideline = topGuideline;
        this.contentLayout = contentLayout;
        this.middleGuideline = middleGuideline;
        this.scrollView = scrollView;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.thirdSection = thirdSection;
        this.imageView = imageView;
        this.firstNotification = firstNotification;
        this.secondNotification = secondNotification;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollFormBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The lookups run in this order, and the order decides which id the error names when
            // several views are missing. For example, if both `topGuideline` and `endGuideline`
            // are missing, only `topGuideline` is reported.
            id = ViewIds.topGuideline;
            Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            // This is a child found by id, so it is a different view from the root, unlike the
            // root-based `contentLayout` fields in other bindings.
            id = ViewIds.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.middleGuideline;
            Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
            if (middleGuideline == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root is not a NestedScrollView. It
            // happens after the three guideline and content lookups, so those missing ids are
            // reported first.
            NestedScrollView scrollView = (NestedScrollView) rootView;

            id = ViewIds.firstSection;
            View firstSection = ViewBindings.findChildViewById(rootView, id);
            if (firstSection == null) {
                break missingId;
            }
            // The nested binding is built straight away. Any exception from
            // `ConstraintTextImageBinding.bind` leaves this method before any later id is checked.
            ConstraintTextImageBinding binding_firstSection = ConstraintTextImageBinding.bind(firstSection);

            id = ViewIds.secondSection;
            View secondSection = ViewBindings.findChildViewById(rootView, id);
            if (secondSection == null) {
                break missingId;
            }
            ConstraintTextImageBinding binding_secondSection = ConstraintTextImageBinding.bind(secondSection);

            id = ViewIds.thirdSection;
            View thirdSection = ViewBindings.findChildViewById(rootView, id);
            if (thirdSection == null) {
                break missingId;
            }
            ConstraintTextImageBinding binding_thirdSection = ConstraintTextImageBinding.bind(thirdSection);

            id = ViewIds.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.firstNotification;
            // Each lookup's result is cast to the declared type, so a view of another class under
            // this id throws ClassCastException rather than breaking to the missing-id error.
            EwCustomInViewNotification firstNotification = ViewBindings.findChildViewById(rootView, id);
            if (firstNotification == null) {
                break missingId;
            }

            id = ViewIds.secondNotification;
            EwCustomInViewNotification secondNotification = ViewBindings.findChildViewById(rootView, id);
            if (secondNotification == null) {
                break missingId;
            }

            id = ViewIds.actionButton;
            EwCustomButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            EwCustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            EwCustomTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.startGuideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = ViewIds.endGuideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            // The root is cast again here and stored as the root. It is the same reference already
            // held in `scrollView`.
            return new ScrollFormBinding((NestedScrollView) rootView, topGuideline, contentLayout, middleGuideline, scrollView, binding_firstSection, binding_secondSection, binding_thirdSection, imageView, firstNotification, secondNotification, actionButton, titleText, subtitleText, startGuideline, endGuideline);
        }
        // Example: if every view up to `actionButton` is found but `titleText` is missing, `id`
        // equals `ViewIds.titleText`, and the three section bindings already built are simply
        // dropped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
