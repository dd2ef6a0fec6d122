/*
 * Binds an inflated check-box row to typed references for its check box, title, subtitle and value
 * texts, icon and barrier. `inflate` builds the hierarchy detached, adds it to the parent only
 * when asked, and passes the result to `bind`. `bind` looks up each child by id in a fixed order
 * and then calls the private constructor, so it either returns an object whose public fields are
 * all non-null or throws an exception that names the first id it could not find. The root view
 * itself also serves as `contentLayout`.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class CheckBoxRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final MaterialCheckBox checkBox;

    @NonNull
    public final EwCustomTextView titleText;

    /**
     * This is the same object as the root. `bind` fills it by casting `rootView`, not by looking
     * up an id.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final EwCustomTextView subtitleText;

    @NonNull
    public final EwCustomTextView valueText;

    private CheckBoxRowBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
                               @NonNull MaterialCheckBox checkBox, @NonNull EwCustomTextView titleText,
                               @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconView,
                               @NonNull EwCustomTextView subtitleText, @NonNull EwCustomTextView valueText) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is always inflated with attachToRoot false, so the inflater returns the row's own
     * root and not the parent. When `attachToParent` is true, `parent` must be non-null because
     * `addView` is called on it directly.
     */
    @NonNull
    public static CheckBoxRowBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.checkBoxRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckBoxRowBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block while `id` still holds the id that
        // failed. That is how the error message below knows which view was missing. A full success
        // returns from inside the block and never reaches the throw.
        missingId:
        {
            id = ViewIds.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = ViewIds.checkBox;
            MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            // The view under `checkBoxText` fills the `titleText` field.
            id = ViewIds.checkBoxText;
            EwCustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root is not a ConstraintLayout. It runs
            // after the first three lookups, so a missing barrier, check box or title is reported
            // before a wrong root type.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ViewIds.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.rowSubtitleText;
            EwCustomTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.valueText;
            EwCustomTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            return new CheckBoxRowBinding((ConstraintLayout) rootView, barrier, checkBox, titleText, contentLayout, iconView, subtitleText, valueText);
        }
        // Example: if `barrier` and `checkBox` are found but `checkBoxText` is not, `id` still
        // equals `ViewIds.checkBoxText`. The message then carries that id's full resource name, in
        // the package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
