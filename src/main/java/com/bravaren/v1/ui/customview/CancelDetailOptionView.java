/*
 * Shows the details of a cancel action. setModel hands the CancelAction to a FlightDetailsHolder,
 * then refresh rebuilds one PaymentMethodView per payment item inside fareFooter and writes the
 * holder's summary into monetaryValue. Every constructor inflates the binding first, so refresh
 * always has views to write into. paymentMethodViews remembers the rows this class added, so each
 * refresh removes exactly those and leaves any other children of fareFooter in place.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.booking2.FlightDetailsHolder;
import app.layout.binding.CustomTextGridBinding;
import app.selfservice.CancelAction;
import app.selfservice.PaymentMethodModel;
import app.selfservice.TripAction;

import com.bravaren.v1.ui.utilities.DpPixelConverter;

public class CancelDetailOptionView extends ConstraintLayout {

    private CustomTextGridBinding binding;

    private FlightDetailsHolder model = new FlightDetailsHolder();
    /**
     * Bottom margin between payment rows: 5 dp converted to pixels once, when the view is created.
     */
    private final int itemMargin = DpPixelConverter.dpToPx(5);

    private final List<PaymentMethodView> paymentMethodViews = new ArrayList<>();

    public CancelDetailOptionView(Context context) {
        super(context);
        initBinding();
    }

    /**
     * The generic entry point casts to CancelAction, so any other TripAction subtype throws
     * ClassCastException here.
     */
    public void setModel(TripAction item) {
        setModel((CancelAction) item);
    }

    public void setModel(CancelAction item) {
        this.model.setDetails(item);
        refresh();
    }

    public CancelDetailOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public CancelDetailOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    /**
     * Removes the previously added rows first; without this, each setModel call would append a
     * second set of rows beneath the old ones.
     */
    private void addPaymentMethodViews() {
        for (PaymentMethodView old : paymentMethodViews) {
            binding.fareFooter.removeView(old);
        }
        paymentMethodViews.clear();
        for(PaymentMethodModel item : model.getItems()) {
            PaymentMethodView view = new PaymentMethodView(getContext());
            view.setModel(item);
            binding.fareFooter.addView(view);
            paymentMethodViews.add(view);
            // The cast relies on fareFooter giving the new view LinearLayout params in addView, so
            // the margin can be set on them.
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            // additional margin between items
            layoutParams.setMargins(0, 0, 0, itemMargin);
            view.setLayoutParams(layoutParams);
        }
    }

    private void initBinding() {
        binding = CustomTextGridBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    private void refresh() {
        addPaymentMethodViews();
        binding.monetaryValue.setText(model.getSummary());
    }
}
