/*
 * Sets and clears the divider field shared by the submenu holders; each subclass binding reaches
 * it through super in its constructor and in unbind.
 */
package com.bravaren.v1.ui.adapter;

import android.view.View;

import butterknife.Unbinder;

import com.renrilor.android.R;

public class SubMenuAdapter$ViewHolder_ViewBinding
        implements Unbinder
{
    private SubMenuAdapter.ViewHolder target;

    public SubMenuAdapter$ViewHolder_ViewBinding(SubMenuAdapter.ViewHolder target, View root)
    {
        this.target = target;
        // This is null when the row has no divider view; the adapter checks for that before hiding
        // or showing it.
        target.divider = root.findViewById(R.id.divider);
    }

    @Override
    public void unbind()
    {
        SubMenuAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.divider = null;
        }
    }
}
