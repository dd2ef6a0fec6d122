/*
 * Binds an already inflated layout of seven calendar-day rows, placed between a top barrier and a
 * bottom barrier with a divider view. There is no `inflate`, so the caller supplies a view whose
 * root is a ConstraintLayout. That root serves as both the root and `contentLayout`. `bind` finds
 * each row by its own id and wraps it right away with `CalendarDayBinding.bind`, going from the
 * first row to the seventh, then the divider, then the bottom barrier. The first id that is
 * missing aborts with an exception naming it.
 */
package app.layout.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class SevenRowsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier topBarrier;

    /**
     * This is the same instance that `getRoot` returns. `bind` passes the cast root for both
     * constructor slots.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Wraps the child found under `daysOfWeekRowFirst`. The other six row fields follow the same
     * pattern with their matching ids.
     */
    @NonNull
    public final CalendarDayBinding rowFirst;

    @NonNull
    public final CalendarDayBinding rowSecond;

    @NonNull
    public final CalendarDayBinding rowThird;

    @NonNull
    public final CalendarDayBinding rowFourth;

    @NonNull
    public final CalendarDayBinding rowFifth;

    @NonNull
    public final CalendarDayBinding rowSixth;

    @NonNull
    public final CalendarDayBinding rowSeventh;

    /**
     * This is found under the `rowsDivider` id and kept as a plain View, so any view class is
     * accepted there.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final Barrier bottomBarrier;

    private SevenRowsBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier topBarrier,
                             @NonNull ConstraintLayout contentLayout, @NonNull CalendarDayBinding rowFirst,
                             @NonNull CalendarDayBinding rowSecond, @NonNull CalendarDayBinding rowThird,
                             @NonNull CalendarDayBinding rowFourth, @NonNull CalendarDayBinding rowFifth,
                             @NonNull CalendarDayBinding rowSixth, @NonNull CalendarDayBinding rowSeventh,
                             @NonNull View dividerView, @NonNull Barrier bottomBarrier) {
        this.rootView = rootView;
        this.topBarrier = topBarrier;
        this.contentLayout = contentLayout;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.rowThird = rowThird;
        this.rowFourth = rowFourth;
        this.rowFifth = rowFifth;
        this.rowSixth = rowSixth;
        this.rowSeventh = rowSeventh;
        this.dividerView = dividerView;
        this.bottomBarrier = bottomBarrier;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SevenRowsBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = ViewIds.topBarrier;
            Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
            if (topBarrier == null) {
                break missingId;
            }

            // The cast comes after the `topBarrier` lookup, so a missing top barrier is reported
            // before a non-ConstraintLayout root causes a ClassCastException.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ViewIds.daysOfWeekRowFirst;
            View daysOfWeekRowFirst = ViewBindings.findChildViewById(rootView, id);
            if (daysOfWeekRowFirst == null) {
                break missingId;
            }
            // Each row's nested binding is created before the next row is looked up. A failure
            // inside `CalendarDayBinding.bind` therefore stops the method before the later rows
            // are checked.
            CalendarDayBinding rowFirst = CalendarDayBinding.bind(daysOfWeekRowFirst);

            id = ViewIds.daysOfWeekRowSecond;
            View daysOfWeekRowSecond = ViewBindings.findChildViewById(rootView, id);
            if (daysOfWeekRowSecond == null) {
                break missingId;
            }
            CalendarDayBinding rowSecond = CalendarDayBinding.bind(daysOfWeekRowSecond);

            id = ViewIds.daysOfWeekRowThird;
            View daysOfWeekRowThird = ViewBindings.findChildViewById(rootView, id);
            if (daysOfWeekRowThird == null) {
                break missingId;
            }
            CalendarDayBinding rowThird = CalendarDayBinding.bind(daysOfWeekRowThird);

            id = ViewIds.daysOfWeekRowFourth;
            View daysOfWeekRowFourth = ViewBindings.findChildViewById(rootView, id);
            if (daysOfWeekRowFourth == null) {
                break missingId;
            }
            CalendarDayBinding rowFourth = CalendarDayBinding.bind(daysOfWeekRowFourth);

            id = ViewIds.daysOfWeekRowFifth;
            View daysOfWeekRowFifth = ViewBindings.findChildViewById(rootView, id);
            if (daysOfWeekRowFifth == null) {
                break missingId;
            }
            CalendarDayBinding rowFifth = CalendarDayBinding.bind(daysOfWeekRowFifth);

            id = ViewIds.daysOfWeekRowSixth;
            View daysOfWeekRowSixth = ViewBindings.findChildViewById(rootView, id);
            if (daysOfWeekRowSixth == null) {
                break missingId;
            }
            CalendarDayBinding rowSixth = CalendarDayBinding.bind(daysOfWeekRowSixth);

            id = ViewIds.daysOfWeekRowSeventh;
            View daysOfWeekRowSeventh = ViewBindings.findChildViewById(rootView, id);
            if (daysOfWeekRowSeventh == null) {
                break missingId;
            }
            CalendarDayBinding rowSeventh = CalendarDayBinding.bind(daysOfWeekRowSeventh);

            id = ViewIds.rowsDivider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ViewIds.bottomBarrier;
            Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarrier == null) {
                break missingId;
            }

            // `contentLayout` appears twice in this call because it fills both the root slot and
            // the `contentLayout` field.
            return new SevenRowsBinding(contentLayout, topBarrier, contentLayout, rowFirst, rowSecond, rowThird, rowFourth, rowFifth, rowSixth, rowSeventh, dividerView, bottomBarrier);
        }
        // Example: if rows one to four are found but `daysOfWeekRowFifth` is missing, the message
        // names that id and the four row bindings already built are discarded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
