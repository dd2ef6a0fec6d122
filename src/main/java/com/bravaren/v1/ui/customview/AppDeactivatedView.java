/*
 * Shows a notice that the app is deactivated: a title, body text, a button and a link, all
 * inflated from one layout into this LinearLayout. Each constructor calls initView, which inflates
 * the layout and then binds the four public fields. populate can only run after that, because it
 * writes straight into those fields.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrilor.android.R;

import app.core.domain.presentation.model.AppDeactivationInfo;

public class AppDeactivatedView extends LinearLayout {

    @BindView(R.id.dashboard_app_deactivated_title)
    public EwCustomTextView title;

    @BindView(R.id.dashboard_app_deactivated_text)
    public EwCustomTextView text;

    @BindView(R.id.dashboard_app_deactivated_button)
    public AppCompatButton button;

    @BindView(R.id.dashboard_app_deactivated_link)
    public EwCustomTextView link;

    public AppDeactivatedView(Context context) {
        super(context);
        initView();
    }

    public AppDeactivatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AppDeactivatedView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Inflate has to run before ButterKnife.bind, because binding looks up the child views by id
     * and fails if they do not exist yet.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_app_deactivated, this);
        ButterKnife.bind(this);
    }

    /**
     * Copies the model's title, text and button label into the bound views; the link text always
     * comes from a fixed string resource, whatever the model holds.
     */
    public void populate(AppDeactivationInfo model) {
        requestFocus();

        title.setText(model.title);
        // The body color is set to black again on every call, so any color set on this view
        // elsewhere is replaced each time populate runs.
        text.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black));
        text.setText(model.text);
        button.setText(model.buttonText);
        link.setText(R.string.module_deactivation_text_link_gotowebsite);
    }
}
