/*
 * Wires BoardingPassActivity's view fields and toolbar click handlers to the inflated layout, then
 * undoes it. The constructor finds each required view in source, casts it to the field's type and
 * assigns it on the activity, after the parent binding has done its own fields. The delete and
 * share buttons are kept in fields so unbind can detach their listeners. unbind clears this
 * class's fields before delegating to super.unbind.
 */
package com.bravaren.v1.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.renrilor.android.R;
import com.renrilor.android.presentation.view.CollapsibleLayout;

public class BoardingPassActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    /**
     * Non-null while bindings are live; unbind sets it to null and uses that to detect a second
     * call.
     */
    private BoardingPassActivity target3;

    private View deleteButton;
    private View shareButton;

    public BoardingPassActivity_ViewBinding(BoardingPassActivity target, View source) {
        super(target, source);

        this.target3 = target;

        // Utils.findRequiredViewAsType throws if the id is missing from source or the view has
        // another type; the quoted text names the field in that error.
        target.collapsibleLayout = Utils.findRequiredViewAsType(source, R.id.add_boarding_pass_area, "field 'collapsibleLayout'", CollapsibleLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fly_up, "field 'toolbar'", Toolbar.class);
        target.boardingPassList = Utils.findRequiredViewAsType(source, R.id.rv_boarding_pass_list, "field 'boardingPassList'", RecyclerView.class);
        target.flBoardingPassDetail = Utils.findRequiredViewAsType(source, R.id.fl_boarding_pass_detail, "field 'flBoardingPassDetail'", FrameLayout.class);
        target.srSwipeToRefresh = Utils.findRequiredViewAsType(source, R.id.sr_boarding_pass_list_refresh, "field 'srSwipeToRefresh'", SwipeRefreshLayout.class);

        // The view is found once and serves both the field and the click handler, which is why the
        // description names the field and the method.
        View deleteButtonView = Utils.findRequiredView(source, R.id.bt_toolbar_delete, "field 'btToolbarDelete' and method 'onDeleteBoardingPass'");
        target.btToolbarDelete = Utils.castView(deleteButtonView, R.id.bt_toolbar_delete, "field 'btToolbarDelete'", EwCustomButton.class);

        this.deleteButton = deleteButtonView;

        // Calls onDeleteBoardingPass through ButterKnife's DebouncingOnClickListener, which drops
        // repeat clicks arriving before the first one has been handled.
        deleteButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onDeleteBoardingPass(source);
            }
        });

        View shareButtonView = Utils.findRequiredView(source, R.id.bt_toolbar_share, "field 'btToolbarShare' and method 'onShareBoardingPass'");
        target.btToolbarShare = Utils.castView(shareButtonView, R.id.bt_toolbar_share, "field 'btToolbarShare'", EwCustomButton.class);
        this.shareButton = shareButtonView;

        shareButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onShareBoardingPass(source);
            }
        });

        target.clBoardingPassActivity = Utils.findRequiredViewAsType(source, R.id.cl_boarding_pass_activity, "field 'clBoardingPassActivity'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        BoardingPassActivity target = this.target3;
        // A second unbind fails loudly here instead of silently nulling fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target3 = null;

        target.collapsibleLayout = null;
        target.toolbar = null;
        target.boardingPassList = null;
        target.flBoardingPassDetail = null;
        target.srSwipeToRefresh = null;
        target.btToolbarDelete = null;
        target.btToolbarShare = null;
        target.clBoardingPassActivity = null;

        // Listeners are detached so the buttons no longer hold the anonymous classes that refer to
        // the activity.
        this.deleteButton.setOnClickListener(null);
        this.deleteButton = null;

        this.shareButton.setOnClickListener(null);
        this.shareButton = null;

        super.unbind();
    }
}
