/*
 * Fills the two button fields of an account-footer holder from its row view and later clears them.
 * The base binding runs first and sets the divider. Unbind clears both buttons, then passes to the
 * base unbind, which clears the divider.
 */
package com.bravaren.v1.ui.adapter;

import android.view.View;

import butterknife.c.c;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.renrilor.android.R;

public class SubMenuAdapter$SubMenuAccountFooterViewHolder_ViewBinding
        extends SubMenuAdapter$ViewHolder_ViewBinding
{
    private SubMenuAdapter.SubMenuAccountFooterViewHolder target;

    public SubMenuAdapter$SubMenuAccountFooterViewHolder_ViewBinding(SubMenuAdapter.SubMenuAccountFooterViewHolder target, View root)
    {
        super(target, root);
        this.target = target;
        target.btnFirst = c.d(root, R.id.btn_first, "field 'btnFirst'", EwCustomButton.class);
        target.btnSecond = c.d(root, R.id.btn_second, "field 'btnSecond'", EwCustomButton.class);
    }

    @Override
    public void unbind()
    {
        SubMenuAdapter.SubMenuAccountFooterViewHolder target = this.target;
        // A repeated unbind throws here, before super.unbind runs, because the first call already
        // nulled this.target.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            this.target = null;
            target.btnFirst = null;
            target.btnSecond = null;
            super.unbind();
        }
    }
}
