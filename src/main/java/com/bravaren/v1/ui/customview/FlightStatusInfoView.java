/*
 * Shows a single flight status line. setModel hands the model and two bound resource strings to a
 * FlightStatusFormatter, and refreshInfo then puts the formatter's text into the bound text view.
 * A null text hides the view, while any other text shows it. The strings and the view are bound in
 * the constructor, so they are set before setModel can use them.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrilor.android.R;

import app.shared.core.domain.FlightStatusFormatter;
import app.shared.core.domain.model.FlightStatusModel;

public class FlightStatusInfoView extends ConstraintLayout {

    /**
     * One formatter per view holds the state that update writes and getText later reads.
     */
    FlightStatusFormatter formatter = new FlightStatusFormatter();

    @BindView(R.id.txt_info_status)
    public EwCustomTextView infoText;

    @BindString(R.string.module_flightmonitor_text_nextinfo)
    public String nextInfoString;

    @BindString(R.string.product_flightstatus_delaysexpectedextrainfo_uc)
    public String delayExpectedString;

    public FlightStatusInfoView(Context context) {
        super(context);
        initLayout();
    }

    public FlightStatusInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public FlightStatusInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        inflate(getContext(), R.layout.view_flight_status_info, this);
        ButterKnife.bind(this);
    }

    private void hideInfoText() {
        infoText.setVisibility(GONE);
    }

    private void showInfoText() {
        infoText.setVisibility(VISIBLE);
    }

    private void refreshInfo() {
        setInfoText(formatter.getText());
        invalidate();
    }

    private void setInfoText(String text) {
        infoText.setText(text);

        // Only null hides the line; an empty string still leaves the view visible.
        if (text != null) {
            showInfoText();
        } else {
            hideInfoText();
        }
    }

    public void setModel(FlightStatusModel model) {
        formatter.update(model, nextInfoString, delayExpectedString);
        refreshInfo();
    }
}
