/*
 * Binds the sub-menu activity's entry list, progress bar and empty-list text from its layout, on
 * top of the toolbar views bound by ToolbarActivity_ViewBinding, and releases them again in
 * unbind.
 */
package com.bravaren.v1.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

public class SubMenuActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private SubMenuActivity activity;

  public SubMenuActivity_ViewBinding(SubMenuActivity activity, View view) {
    // The superclass constructor runs first, so toolbar fields and listeners are already set
    // before these three lookups, each of which throws if its id is missing or has another view
    // type.
    super(activity, view);
    this.activity = activity;

    activity.rvSubMenuEntry = Utils.findRequiredViewAsType(view, R.id.rv_menu_list, "field 'rvSubMenuEntry'", RecyclerView.class);
    activity.progressIndicator = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progressIndicator'", ProgressBar.class);
    activity.emptyListText = Utils.findRequiredViewAsType(view, R.id.txt_empty, "field 'emptyListText'", EwCustomTextView.class);
  }

  @Override
  public void unbind() {
    SubMenuActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the reference before clearing fields makes a second unbind throw; super.unbind then
    // clears the toolbar bindings last.
    this.activity = null;

    activity.rvSubMenuEntry = null;
    activity.progressIndicator = null;
    activity.emptyListText = null;

    super.unbind();
  }
}
