/*
 * Fills the icon, title, arrow and container fields of an icon-item holder from its row view, once
 * the base binding has set the divider. Unbind nulls these four, then calls the base unbind to
 * null the divider.
 */
package com.bravaren.v1.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.c.c;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

public class SubMenuAdapter$SubMenuViewHolder_ViewBinding
        extends SubMenuAdapter$ViewHolder_ViewBinding
{
    private SubMenuAdapter.SubMenuViewHolder target;

    public SubMenuAdapter$SubMenuViewHolder_ViewBinding(SubMenuAdapter.SubMenuViewHolder target, View root)
    {
        // The base constructor runs first, as Java requires; it keeps its own private target and
        // sets only the divider.
        super(target, root);
        this.target = target;
        target.ivIcon = c.d(root, R.id.info_list_item_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = c.d(root, R.id.info_list_item_txt_content, "field 'tvTitle'", EwCustomTextView.class);
        target.ivArrow = c.d(root, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.container = c.d(root, R.id.container, "field 'container'", ConstraintLayout.class);
    }

    @Override
    public void unbind()
    {
        SubMenuAdapter.SubMenuViewHolder target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            this.target = null;
            target.ivIcon = null;
            target.tvTitle = null;
            target.ivArrow = null;
            target.container = null;
            // Called last, so the divider is cleared after this class's own fields.
            super.unbind();
        }
    }
}
