/*
 * Attaches the list, progress bar and empty-text views from a ListTabFragment's layout to its
 * fields by id. unbind sets those fields back to null.
 */
package com.bravaren.v1.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

public class ListTabFragment_ViewBinding implements Unbinder {

    private ListTabFragment target;

    public ListTabFragment_ViewBinding(ListTabFragment target, View source) {

        this.target = target;

        target.rvSubMenuEntry = Utils.d(source, R.id.rv_menu_list, "field 'rvSubMenuEntry'",
                RecyclerView.class);
        target.progressIndicator = Utils.d(source, R.id.progress, "field 'progressIndicator'",
                ProgressBar.class);
        target.emptyListText = Utils.d(source, R.id.txt_empty, "field 'emptyListText'",
                EwCustomTextView.class);
    }

    @Override
    public void unbind() {

        ListTabFragment target = this.target;

        // unbind may run only once per binding. Clearing target below makes a second call throw
        // here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.rvSubMenuEntry = null;
        target.progressIndicator = null;
        target.emptyListText = null;
    }
}
