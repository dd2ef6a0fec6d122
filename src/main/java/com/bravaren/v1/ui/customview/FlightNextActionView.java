/*
 * Renders up to four action buttons plus a next-action text and a last-update text for a flight.
 * Every choice comes from a FlightNextActionPresenter that this view owns. setData stores the
 * listener, updates the presenter from the flight, and then redraws each part from the presenter's
 * getters. The click handlers ask the presenter for the current action code when a click happens,
 * not at setup time. handleAction then turns that code into one listener callback.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrilor.android.R;

import app.core.domain.presentation.FlightNextActionPresenter;
import app.core.domain.presentation.model.Flight;

public class FlightNextActionView extends ConstraintLayout {

    /**
     * One presenter per view; the show methods and the click handlers both read from it, so they
     * always agree on the latest update.
     */
    FlightNextActionPresenter presenter = new FlightNextActionPresenter();

    @BindView(R.id.txt_last_update)
    public EwCustomTextView lastUpdate;

    @BindView(R.id.txt_next_action)
    public EwCustomTextView nextAction;

    @BindView(R.id.btn_next_action_left)
    public EwCustomButton actionLeft;

    @BindView(R.id.btn_next_action_right)
    public EwCustomButton actionRight;

    @BindView(R.id.btn_next_action_center_prio1)
    public EwCustomButton actionCenterPrio1;

    @BindView(R.id.btn_next_action_center_prio3)
    public EwCustomButton actionCenterPrio3;

    /**
     * Set only by setData; handleAction calls into it, so setData has to run before a button is
     * clicked.
     */
    private FlightNextActionPresenter.ActionListener actionListener;

    public FlightNextActionView(Context context) {
        super(context);
        initView();
    }

    public FlightNextActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FlightNextActionView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Dispatches the given action code to the matching listener callback
     *
     * @param action which action to handle
     */
    private void handleAction(int action) {
        // Codes 0 to 11 each map to one callback, and any other code falls through doing nothing.
        // For example, a left click when getLeftAction returns 2 calls onLeftBoardingPass, and a
        // right click when getRightAction returns 5 calls onRightWebCheckIn.
        switch (action) {
            case 0:
                actionListener.onLeftNotifyChange();
                break;
            case 1:
                actionListener.onLeftWebCheckIn();
                break;
            case 2:
                actionListener.onLeftBoardingPass();
                break;
            case 3:
                actionListener.onLeftRefreshNotAllowed();
                break;
            case 4:
                actionListener.onRightNotifyChange();
                break;
            case 5:
                actionListener.onRightWebCheckIn();
                break;
            case 6:
                actionListener.onRightBoardingPass();
                break;
            case 7:
                actionListener.onRightRefreshNotAllowed();
                break;
            case 8:
                actionListener.onCheckInNotActiveYet();
                break;
            case 9:
                actionListener.onCheckInHasExpired();
                break;
            case 10:
                actionListener.onCenterPrio1NotifyChange();
                break;
            case 11:
                actionListener.onCenterPrio1BookAgain();
                break;
        }
    }

    private void initView() {
        ViewGroup.inflate(getContext(), R.layout.view_flight_next_action, this);
        ButterKnife.bind(this);

        // The lambdas call the presenter at click time, so a later setData changes what the same
        // buttons do without attaching the listeners again.
        actionLeft.setOnClickListener(view -> handleAction(presenter.getLeftAction()));
        actionRight.setOnClickListener(view -> handleAction(presenter.getRightAction()));
        // Both center buttons send the same center action code; which of the two is visible is
        // decided in showCenterPrio1 and showCenterPrio3.
        actionCenterPrio1.setOnClickListener(view -> handleAction(presenter.getCenterAction()));
        actionCenterPrio3.setOnClickListener(view -> handleAction(presenter.getCenterAction()));
    }

    /**
     * Shows the next action set to the user
     */
    private void showNextAction() {
        // An empty or null text hides the view with GONE, so it takes up no layout space.
        if (TextUtils.isEmpty(presenter.getNextActionText())) {
            nextAction.setVisibility(GONE);
        } else {
            nextAction.setVisibility(VISIBLE);
            nextAction.setText(presenter.getNextActionText());
        }
    }

    /**
     *  shows the time of a last update of the apps data
     */
    private void showLastUpdate() {
        if (TextUtils.isEmpty(presenter.getLastUpdateText())) {
            lastUpdate.setVisibility(GONE);
        } else {
            lastUpdate.setVisibility(VISIBLE);
            lastUpdate.setText(presenter.getLastUpdateText());
        }
    }

    /**
     * Shows the left action depending on various parameters
     */
    private void showLeftAction() {
        // An action code of -1 means no left action, and the button is hidden.
        if (presenter.getLeftAction() == -1) {
            actionLeft.setVisibility(GONE);
        } else {
            actionLeft.setVisibility(VISIBLE);
            actionLeft.setText(presenter.getLeftActionText());
        }
    }

    /**
     * Shows the center actions
     */
    private void showCenterActions() {
        showCenterPrio1();
        showCenterPrio3();
    }

    /**
     * Shows the right action depending on various parameters
     */
    private void showRightAction() {
        if (presenter.getRightAction() == -1) {
            actionRight.setVisibility(GONE);
        } else {
            actionRight.setVisibility(VISIBLE);
            actionRight.setText(presenter.getRightActionText());
        }
    }

    private void showCenterPrio1() {
        // Shown only when a center action exists (code not -1) and the presenter marks it as prio
        // 1. For example, center code 10 with isCenterActionPrio1 true shows this button and hides
        // the prio 3 one.
        if (presenter.getCenterAction() == -1 || !presenter.isCenterActionPrio1()) {
            actionCenterPrio1.setVisibility(GONE);
        } else {
            actionCenterPrio1.setVisibility(VISIBLE);
            actionCenterPrio1.setText(presenter.getCenterActionText());
        }
    }

    private void showCenterPrio3() {
        // This is the opposite check on isCenterActionPrio1, so at most one center button is
        // visible at a time, and neither is when the center code is -1.
        if (presenter.getCenterAction() == -1 || presenter.isCenterActionPrio1()) {
            actionCenterPrio3.setVisibility(GONE);
        } else {
            actionCenterPrio3.setVisibility(VISIBLE);
            actionCenterPrio3.setText(presenter.getCenterActionText());
        }
    }

    /**
     * Each part is refreshed from the presenter in turn, and then the view is invalidated so it
     * redraws with the new state.
     */
    private void updateViews() {
        showNextAction();
        showLastUpdate();
        showLeftAction();
        showRightAction();
        showCenterActions();

        invalidate();
    }

    public void setData(Flight model, FlightNextActionPresenter.ActionListener actionListener) {
        this.actionListener = actionListener;
        // The presenter must be updated before updateViews, because every show method reads its
        // getters.
        presenter.update(getContext(), model);

        updateViews();
    }
}
