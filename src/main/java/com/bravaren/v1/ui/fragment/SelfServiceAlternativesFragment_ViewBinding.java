/*
 * Connects SelfServiceAlternativesFragment to its inflated layout. The constructor looks up six
 * views by id and stores them in the fragment's fields. It also wires the FAQ and next buttons to
 * clickFaq and clickNext. unbind reverses all of this and may run only once.
 */
package com.bravaren.v1.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomRadioGroup;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.customview.JourneyView;
import com.renrilor.android.R;

public class SelfServiceAlternativesFragment_ViewBinding implements Unbinder {
    private SelfServiceAlternativesFragment target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View faqButton;
    private View nextButton;

    public SelfServiceAlternativesFragment_ViewBinding(SelfServiceAlternativesFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field when the id is missing from
        // the layout or the view has another type, so the layout must contain all six views.
        target.jv_canceledFlight = Utils.findRequiredViewAsType(source, R.id.jv_canceled_flight, "field 'jv_canceledFlight'", JourneyView.class);
        target.optionsHeader = Utils.findRequiredViewAsType(source, R.id.tv_options_header, "field 'optionsHeader'", EwCustomTextView.class);
        target.optionHeaderText = Utils.findRequiredViewAsType(source, R.id.tv_alternative_header_text, "field 'optionHeaderText'", EwCustomTextView.class);
        target.optionsHeader2 = Utils.findRequiredViewAsType(source, R.id.tv_options_header_2, "field 'optionsHeader2'", EwCustomTextView.class);
        target.optionsGroup = Utils.findRequiredViewAsType(source, R.id.rg_alternatives_list, "field 'optionsGroup'", EwCustomRadioGroup.class);
        target.loadingSpinner = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingSpinner'", ImageView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_faq, "method 'clickFaq'");
        faqButton = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
        // triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFaq();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'clickNext'");
        nextButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNext();
            }
        });
    }

    @Override
    public void unbind() {
        SelfServiceAlternativesFragment target = this.target;
        // A second unbind throws. The fragment avoids this by setting its Unbinder to null after
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.jv_canceledFlight = null;
        target.optionsHeader = null;
        target.optionHeaderText = null;
        target.optionsHeader2 = null;
        target.optionsGroup = null;
        target.loadingSpinner = null;

        this.faqButton.setOnClickListener(null);
        this.faqButton = null;
        this.nextButton.setOnClickListener(null);
        this.nextButton = null;
    }
}
