/*
 * Fills the enumerator, title, arrow and container fields of an enumerated-item holder from its
 * row view, after the base binding has set the divider. Unbind nulls those four fields, then the
 * base unbind nulls the divider.
 */
package com.bravaren.v1.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.c.c;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

public class SubMenuAdapter$SubMenuEnumeratedViewHolder_ViewBinding
        extends SubMenuAdapter$ViewHolder_ViewBinding
{
    private SubMenuAdapter.SubMenuEnumeratedViewHolder target;

    public SubMenuAdapter$SubMenuEnumeratedViewHolder_ViewBinding(SubMenuAdapter.SubMenuEnumeratedViewHolder target, View root)
    {
        super(target, root);
        this.target = target;
        target.tvEnumerator = c.d(root, R.id.info_list_item_txt_enumerator, "field 'tvEnumerator'", EwCustomTextView.class);
        // The title, arrow and container ids are the same ones the icon-item binding reads.
        target.tvTitle = c.d(root, R.id.info_list_item_txt_content, "field 'tvTitle'", EwCustomTextView.class);
        target.ivArrow = c.d(root, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.container = c.d(root, R.id.container, "field 'container'", ConstraintLayout.class);
    }

    @Override
    public void unbind()
    {
        // The target is copied to a local first, so its fields can still be cleared after
        // this.target is set to null.
        SubMenuAdapter.SubMenuEnumeratedViewHolder target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            this.target = null;
            target.tvEnumerator = null;
            target.tvTitle = null;
            target.ivArrow = null;
            target.container = null;
            super.unbind();
        }
    }
}
