/*
 * Binds the bullet point row. bind looks up the title and then the remark, and the constructor
 * exposes the root twice: as rootView for getRoot and as container.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

/**
 * Typed references to one bullet point of a destination's category (layout category_bullet_point):
 * the row that holds the title and the remark.
 */
public final class BulletPointBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final EwCustomTextView textTitle;

    @NonNull
    public final EwCustomTextView textRemark;

    private BulletPointBinding(@NonNull LinearLayout rootView, @NonNull EwCustomTextView textTitle,
            @NonNull EwCustomTextView textRemark) {
        this.rootView = rootView;
        // container is the root view itself, not a child found by id.
        this.container = rootView;
        this.textTitle = textTitle;
        this.textRemark = textRemark;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BulletPointBinding bind(@NonNull View rootView) {
        int id = R.id.text_title;
        EwCustomTextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle != null) {
            // id is reassigned before each lookup, so when views are missing the exception names
            // the first one not found; if both are absent, it names the title.
            id = R.id.text_remark;
            EwCustomTextView textRemark = ViewBindings.findChildViewById(rootView, id);
            if (textRemark != null) {
                // The root cast requires the layout's top view to be a LinearLayout.
                return new BulletPointBinding((LinearLayout) rootView, textTitle, textRemark);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
