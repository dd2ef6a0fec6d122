/*
 * A plain container view: each of its three constructors inflates the bookingBannerView layout
 * into this ConstraintLayout, so the banner's content comes entirely from that layout file.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;

public class BookingBannerView extends ConstraintLayout {

    public BookingBannerView(Context context) {
        super(context);
        inflateContent();
    }

    public BookingBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContent();
    }

    public BookingBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContent();
    }

    /**
     * Called from every constructor; passing this as the root attaches the inflated layout as a
     * child right at construction.
     */
    private void inflateContent() {
        View.inflate(getContext(), LayoutIds.bookingBannerView, this);
    }
}
