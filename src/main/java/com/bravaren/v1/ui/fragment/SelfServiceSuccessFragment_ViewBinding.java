/*
 * Connects the fragment's view fields and click handlers to views in the inflated layout, and
 * later disconnects them. The constructor looks up each required view by id, checks its type and
 * stores it on the fragment. The two buttons also get debouncing click listeners that call the
 * fragment's click methods. unbind sets those fields and listeners to null and may run only once.
 */
package com.bravaren.v1.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

/**
 * ButterKnife.bind creates this binding with the fragment and its root view, and returns it to the
 * fragment as its Unbinder.
 */
public class SelfServiceSuccessFragment_ViewBinding implements Unbinder {
    private SelfServiceSuccessFragment fragment;

    /**
     * The button views are kept so that unbind can clear their click listeners.
     */
    private View ecbSecondaryActionSource;

    private View ecbConfirmSource;

    public SelfServiceSuccessFragment_ViewBinding(final SelfServiceSuccessFragment fragment, View source) {
        this.fragment = fragment;

        // findRequiredViewAsType throws when the id is missing or the view has a different type;
        // the quoted text names the field in that error.
        fragment.ctvHeadline = Utils.findRequiredViewAsType(source, R.id.ectv_headline, "field 'ctvHeadline'", EwCustomTextView.class);
        fragment.ctvDescription = Utils.findRequiredViewAsType(source, R.id.ectv_description, "field 'ctvDescription'", EwCustomTextView.class);

        fragment.ectvPassengers = Utils.findRequiredViewAsType(source, R.id.ectv_passengers, "field 'ectvPassengers'", EwCustomTextView.class);
        fragment.optionContent = Utils.findRequiredViewAsType(source, R.id.fl_choice_content, "field 'optionContent'", FrameLayout.class);
        fragment.llNextStepsContainer = Utils.findRequiredViewAsType(source, R.id.ll_next_steps_container, "field 'llNextStepsContainer'", LinearLayout.class);

        View view = Utils.findRequiredView(source, R.id.ecb_secondary_action, "field 'ecbSecondaryAction' and method 'onSecondaryActionClicked'");
        fragment.ecbSecondaryAction = Utils.castView(view, R.id.ecb_secondary_action, "field 'ecbSecondaryAction'", EwCustomButton.class);
        ecbSecondaryActionSource = view;
        // The debouncing listener drops click events that follow too quickly after one already
        // being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onSecondaryActionClicked();
            }
        });

        fragment.svNextSteps = Utils.findRequiredViewAsType(source, R.id.sv_next_steps, "field 'svNextSteps'", ScrollView.class);

        view = Utils.findRequiredView(source, R.id.ecb_confirm, "field 'ecbConfirm' and method 'onConfirmSelectionClicked'");
        fragment.ecbConfirm = Utils.castView(view, R.id.ecb_confirm, "field 'ecbConfirm'", EwCustomButton.class);
        ecbConfirmSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onConfirmSelectionClicked();
            }
        });

        fragment.loadingSpinner = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingSpinner'", ImageView.class);
    }

    @Override
    public void unbind() {
        SelfServiceSuccessFragment target = fragment;
        // A second call throws, because the first call has already set fragment to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        target.ctvHeadline = null;
        target.ctvDescription = null;
        target.ectvPassengers = null;
        target.optionContent = null;
        target.llNextStepsContainer = null;
        target.ecbSecondaryAction = null;
        target.svNextSteps = null;
        target.ecbConfirm = null;
        target.loadingSpinner = null;

        // Clearing the listeners drops the references that the views hold, through the anonymous
        // listeners, to the fragment.
        ecbSecondaryActionSource.setOnClickListener(null);
        ecbSecondaryActionSource = null;
        ecbConfirmSource.setOnClickListener(null);
        ecbConfirmSource = null;
    }
}
