/*
 * Shows a banner that opens the boarding-pass screen when clicked. The constructor context is kept
 * in a field because the click handler starts the activity from it.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrilor.android.R;

import intents.IntentsKt;

public class BoardingPassBanner extends ConstraintLayout {

    /**
     * This is the context passed to the constructor, not looked up later; toBoardingPass starts
     * its activity from it.
     */
    private Context context;

    public BoardingPassBanner(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BoardingPassBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BoardingPassBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * The layout is inflated before binding, so the clickable child is present when the click
     * handler is attached.
     */
    private void initView() {
        ViewGroup.inflate(getContext(), R.layout.view_boardingpass_banner, this);
        ButterKnife.bind(this);
    }

    @OnClick
    public void toBoardingPass() {
        // Builds the intent through the shared intent helper and starts it right away on the
        // stored context.
        Intent intent = IntentsKt.createStandaloneFragmentIntent(false, null, context);
        context.startActivity(intent);
    }
}
