/*
 * Fills JourneyView's dateTimeDetailsView with the view that has the matching id in the source
 * hierarchy, and nulls it on unbind. A second unbind throws IllegalStateException.
 */
package com.bravaren.v1.ui.customview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.c.c;

import com.renrilor.android.R;

public class JourneyView_ViewBinding implements Unbinder {
    private JourneyView target;

    public JourneyView_ViewBinding(JourneyView target, View source) {
        this.target = target;

        target.dateTimeDetailsView = c.d(source, R.id.datetimedetails, "field 'dateTimeDetailsView'", FlightDateTimeDetailsView.class);
    }

    @Override
    public void unbind() {
        JourneyView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateTimeDetailsView = null;
    }
}
