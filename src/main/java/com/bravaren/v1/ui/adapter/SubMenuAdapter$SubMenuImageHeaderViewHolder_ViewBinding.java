/*
 * Fills the image field of an image-header holder from its row view, after the base binding sets
 * the divider, and clears both on unbind.
 */
package com.bravaren.v1.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.c.c;

import com.renrilor.android.R;

public class SubMenuAdapter$SubMenuImageHeaderViewHolder_ViewBinding
        extends SubMenuAdapter$ViewHolder_ViewBinding
{
    private SubMenuAdapter.SubMenuImageHeaderViewHolder target;

    public SubMenuAdapter$SubMenuImageHeaderViewHolder_ViewBinding(SubMenuAdapter.SubMenuImageHeaderViewHolder target, View root)
    {
        super(target, root);
        this.target = target;
        target.ivHeaderImage = c.d(root, R.id.iv_header, "field 'ivHeaderImage'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        SubMenuAdapter.SubMenuImageHeaderViewHolder target = this.target;
        // Only the first unbind gets past this check; any later call throws before the image or
        // divider fields are touched.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            this.target = null;
            target.ivHeaderImage = null;
            super.unbind();
        }
    }
}
