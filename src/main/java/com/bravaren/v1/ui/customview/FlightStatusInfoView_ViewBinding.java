/*
 * Binds FlightStatusInfoView's text view by id and reads its two strings from the resources of the
 * view's context. unbind nulls only infoText and leaves the strings in place. A second unbind
 * throws IllegalStateException.
 */
package com.bravaren.v1.ui.customview;

import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.c.c;

import com.renrilor.android.R;

public class FlightStatusInfoView_ViewBinding implements Unbinder {
    private FlightStatusInfoView target;

    public FlightStatusInfoView_ViewBinding(FlightStatusInfoView target, View view) {
        this.target = target;

        target.infoText = c.d(view, R.id.txt_info_status, "field 'infoText'", EwCustomTextView.class);

        // The strings come from the view's own context, so they follow that context's resource
        // configuration.
        Resources resources = view.getContext().getResources();
        target.nextInfoString = resources.getString(R.string.module_flightmonitor_text_nextinfo);
        target.delayExpectedString = resources.getString(R.string.product_flightstatus_delaysexpectedextrainfo_uc);
    }

    @Override
    public void unbind() {
        FlightStatusInfoView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.infoText = null;
    }
}
