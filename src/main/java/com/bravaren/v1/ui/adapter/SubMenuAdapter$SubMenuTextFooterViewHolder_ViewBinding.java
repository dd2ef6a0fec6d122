/*
 * Fills the footer text field of a text-footer holder from its row view, after the base binding
 * sets the divider, and clears both on unbind.
 */
package com.bravaren.v1.ui.adapter;

import android.view.View;

import butterknife.c.c;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

public class SubMenuAdapter$SubMenuTextFooterViewHolder_ViewBinding
        extends SubMenuAdapter$ViewHolder_ViewBinding
{
    private SubMenuAdapter.SubMenuTextFooterViewHolder target;

    public SubMenuAdapter$SubMenuTextFooterViewHolder_ViewBinding(SubMenuAdapter.SubMenuTextFooterViewHolder target, View root)
    {
        super(target, root);
        this.target = target;
        target.tvFooterText = c.d(root, R.id.tv_footer, "field 'tvFooterText'", EwCustomTextView.class);
    }

    @Override
    public void unbind()
    {
        SubMenuAdapter.SubMenuTextFooterViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            // Nulling this.target first marks the binding as cleared, so a second unbind throws
            // above instead of running super.unbind again.
            this.target = null;
            target.tvFooterText = null;
            super.unbind();
        }
    }
}
