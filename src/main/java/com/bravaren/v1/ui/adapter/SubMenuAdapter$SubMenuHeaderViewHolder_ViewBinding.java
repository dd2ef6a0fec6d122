/*
 * Fills the single header-container field of a header holder from its row view, after the base
 * binding sets the divider, and clears both again on unbind.
 */
package com.bravaren.v1.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.c.c;

import com.renrilor.android.R;

public class SubMenuAdapter$SubMenuHeaderViewHolder_ViewBinding
        extends SubMenuAdapter$ViewHolder_ViewBinding
{
    private SubMenuAdapter.SubMenuHeaderViewHolder target;

    public SubMenuAdapter$SubMenuHeaderViewHolder_ViewBinding(SubMenuAdapter.SubMenuHeaderViewHolder target, View root)
    {
        super(target, root);
        this.target = target;
        // The adapter later adds inflated header content to this container, so it has to be set
        // before the holder is bound.
        target.llHeader = c.d(root, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        SubMenuAdapter.SubMenuHeaderViewHolder target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            this.target = null;
            target.llHeader = null;
            super.unbind();
        }
    }
}
