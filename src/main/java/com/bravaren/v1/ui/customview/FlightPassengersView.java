/*
 * Shows a list of passengers as rows of name and seat inside a ConstraintLayout. setModel stores
 * the model, or an empty default when given null, and then refreshPassengers first removes the
 * rows added by the previous call and rebuilds them. The first passenger reuses the two bound
 * views. Each further passenger gets two new single-line text views that copy the first row's look
 * and are constrained under the previous row. The boarding pass button is then anchored below the
 * last name. The bound fields are filled during construction, so they are ready before any
 * setModel call.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravaren.v1.ui.utilities.DpPixelConverter;
import com.renrilor.android.R;

import app.shared.core.domain.model.PassengerListModel;

public class FlightPassengersView extends ConstraintLayout {

    /**
     * Kept so that createSingleLineView can build the extra row views in code.
     */
    private final Context context;

    @BindView(R.id.cl_flight_passengers)
    ConstraintLayout clFlightPassengers;

    @BindView(R.id.tv_first_passenger)
    EwCustomTextView tvFirstPassengerFullName;

    @BindView(R.id.tv_first_seat)
    EwCustomTextView tvFirstPassengerSeat;

    private PassengerListModel model;

    /**
     * 20 dp converted to pixels once per instance. It is the side inset of the extra rows and the
     * gap above the boarding pass button.
     */
    private final int margin = DpPixelConverter.dpToPx(20);


    public FlightPassengersView(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
    }

    public FlightPassengersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }

    public FlightPassengersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout();
    }

    private void inflateLayout() {
        // The layout is attached as children of this view before binding, because binding looks
        // the views up by id in this hierarchy.
        inflate(getContext(), R.layout.view_flight_passengers, this);
        ButterKnife.bind(this);
    }

    /**
     * Removes the rows added for further passengers; the first two children are the
     * first passenger's name and seat.
     */
    private void removeExtraRows() {

        // Keeps the first two children and removes the rest. For example, 6 children give count 4,
        // so indices 2 to 5 are removed, while 2 or fewer children give count 0 and remove
        // nothing.
        int count = clFlightPassengers.getChildCount();
        if (count > 2) {
            count -= 2;
        } else {
            count = 0;
        }
        clFlightPassengers.removeViews(2, count);
    }

    private void buildPassengerRows() {

        ConstraintSet constraintSet = new ConstraintSet();

        // These ids always point at the previous row, so each new row can be constrained directly
        // below it.
        int lastFullNameId = tvFirstPassengerFullName.getId();
        int lastSeatId = tvFirstPassengerSeat.getId();


        // The colour is set before the loop because createPassengerView copies getTextColors from
        // these views, so the extra rows also get model.textColor.
        tvFirstPassengerFullName.setTextColor(model.textColor);
        tvFirstPassengerSeat.setTextColor(model.textColor);

        // The first row's text is cleared first, so an empty passenger list adds no rows and
        // shows no earlier passenger; index 0 writes it again otherwise.
        tvFirstPassengerFullName.setText("");
        tvFirstPassengerSeat.setText("");
        for (int i = 0; i < model.passengers.size(); i++) {

            TextView childFullName;
            TextView childSeat;


            if (i == 0) {

                childFullName = tvFirstPassengerFullName;
                childFullName.setText(model.passengers.get(i).getName());

                childSeat = tvFirstPassengerSeat;
                // A passenger without a seat shows "--" instead of an empty cell.
                childSeat.setText(model.passengers.get(i).getSeat() != null ? model.passengers.get(i).getSeat() : "--");

                constraintSet.k(this.clFlightPassengers);
                // With a single passenger, the button sits one margin below the first name.
                constraintSet.connect(R.id.bt_boarding_pass_show, ConstraintSet.TOP, lastFullNameId, ConstraintSet.BOTTOM, margin);

                constraintSet.d(this.clFlightPassengers);


            } else {


                // Names align to the start and seats to the end, so the two columns read left and
                // right.
                childFullName = createPassengerView(tvFirstPassengerFullName, model.passengers.get(i).getName(), Gravity.START);


                childSeat = createPassengerView(tvFirstPassengerSeat, model.passengers.get(i).getSeat() != null ? model.passengers.get(i).getSeat() : "--", Gravity.END);

                clFlightPassengers.addView(childFullName);
                clFlightPassengers.addView(childSeat);

                constraintSet.k(this.clFlightPassengers);

                constraintSet.q(childFullName.getId(), 0);
                // Target id 0 is ConstraintSet.PARENT_ID, so the name starts one margin in from
                // the parent's start and ends where the previous row's seat begins.
                constraintSet.connect(childFullName.getId(), ConstraintSet.START,0, ConstraintSet.START, margin);
                constraintSet.connect(childFullName.getId(), ConstraintSet.END,lastSeatId, ConstraintSet.START, 0);
                constraintSet.connect(childFullName.getId(), ConstraintSet.TOP,lastFullNameId, ConstraintSet.BOTTOM, 0);


                constraintSet.q(childSeat.getId(), ConstraintSet.WRAP_CONTENT);
                // The seat is pinned one margin in from the parent's end and stacked below the
                // previous seat.
                constraintSet.connect(childSeat.getId(), ConstraintSet.END,0, ConstraintSet.END, margin);
                constraintSet.connect(childSeat.getId(), ConstraintSet.TOP,lastSeatId, ConstraintSet.BOTTOM, 0);

                // The button is re-anchored on every extra row, so after the loop it sits below
                // the last name. With three passengers, that is the third name.
                constraintSet.connect(R.id.bt_boarding_pass_show, ConstraintSet.TOP, childFullName.getId(), ConstraintSet.BOTTOM, margin);


                lastFullNameId = childFullName.getId();
                lastSeatId = childSeat.getId();


                constraintSet.d(this.clFlightPassengers);

            }

        }

    }

    /**
     * Builds an extra row view with a fresh generated id, which the constraints need, and with the
     * reference view's typeface, colours and size.
     */
    private EwCustomTextView createPassengerView(EwCustomTextView tvReferenceFullName, String text, int alignment) {

        EwCustomTextView newPassengerFullName = createSingleLineView(View.generateViewId());

        newPassengerFullName.setTypeface(tvReferenceFullName.getTypeface());
        newPassengerFullName.setTextColor(tvReferenceFullName.getTextColors());
        // getTextSize returns pixels, so the value is set with the pixel unit.
        newPassengerFullName.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvReferenceFullName.getTextSize());
        newPassengerFullName.setGravity(alignment);
        newPassengerFullName.setText(text);

        return newPassengerFullName;

    }


    /**
     * Each row view fills the parent's width, wraps its height and stays on one line, so a long
     * name is cut off with an ellipsis at the end.
     */
    private EwCustomTextView createSingleLineView(int id) {

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        EwCustomTextView view = new EwCustomTextView(context);
        view.setId(id);
        view.setLayoutParams(layoutParams);
        view.setSingleLine(true);
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }


    private void refreshPassengers() {

        removeExtraRows();

        buildPassengerRows();


        // Requests a redraw after the children and constraints have changed.
        this.invalidate();
    }


    /**
     * A null model is replaced with a new PassengerListModel, so buildPassengerRows always has a
     * model to read.
     */
    public void setModel(PassengerListModel model) {
        if (model != null) {
            this.model = model;
        } else {
            this.model = new PassengerListModel();
        }
        this.refreshPassengers();
    }

}
