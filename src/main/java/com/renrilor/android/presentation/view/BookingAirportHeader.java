/*
 * Shows an origin and a destination as two text labels with a plane icon between them, building
 * these child views in code once the header's width is known. setAirports stores the texts and,
 * before the first measure, adds a one-shot pre-draw listener that records the width and calls
 * setAirports again. invalidate then rebuilds all three children each time it runs. The
 * destination sits beside the icon when it fits on the line and wraps below the origin otherwise.
 * setExpired switches the text colour and the plane image and then rebuilds.
 */
package com.renrilor.android.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.utilities.DpPixelConverter;
import com.renrilor.android.R;

public class BookingAirportHeader extends RelativeLayout {

    /**
     * Set by the pre-draw listener; until then invalidate builds nothing.
     */
    private boolean measured = false;
    /**
     * Width in pixels, captured at pre-draw and used by the fit test in createDestinationLabel.
     */
    private int viewWidth = 0;
    private String originText;
    private String destinationText;
    private boolean expired = false;

    public BookingAirportHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private EwCustomTextView createDestinationLabel(EwCustomTextView originAirportLabel) {
        EwCustomTextView destinationAirportTxv = createTextView(destinationText);
        destinationAirportTxv.setId(R.id.txv_airport_destination);
        LayoutParams rp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.setMargins(0, 0, 0, 0);

        float margin = 0f + DpPixelConverter.dpToPx(36 /* plane + 2 paddings */);
        float width = measureTextWidth(originAirportLabel);
        float width2 = measureTextWidth(destinationAirportTxv);

        // The destination wraps when its width exceeds what is left after the origin and the icon
        // space. Example: with viewWidth 1000 px, an origin of 400 px and a 108 px margin (36 dp
        // at 3x), 492 px remain, so a 500 px destination goes below the origin.
        if (width2 > (viewWidth - (width + margin))) {
            rp.addRule(RelativeLayout.BELOW, R.id.txv_airport_origin);
            rp.topMargin = DpPixelConverter.dpToPx(3);
        } else {
            // Placing it END_OF the icon keeps it on the origin's line, after the plane.
            rp.addRule(RelativeLayout.END_OF, R.id.imv_airport_icon);
        }
        destinationAirportTxv.setLayoutParams(rp);
        return destinationAirportTxv;
    }

    private ImageView createPlaneIcon() {
        ImageView planeImv = new ImageView(getContext());
        planeImv.setId(R.id.imv_airport_icon);
        if (expired) {
            planeImv.setImageResource(R.drawable.ic_plane_grey);
        } else {
            planeImv.setImageResource(R.drawable.ic_plane_blue);
        }
        LayoutParams depRL = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DpPixelConverter.dpToPx(10);
        depRL.setMargins(margin, 0, margin, 0);
        // The icon sits after the origin and is aligned to the origin's top and bottom edges,
        // keeping it level with that text.
        depRL.addRule(RelativeLayout.END_OF, R.id.txv_airport_origin);
        depRL.addRule(RelativeLayout.ALIGN_TOP, R.id.txv_airport_origin);
        depRL.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.txv_airport_origin);
        planeImv.setLayoutParams(depRL);
        return planeImv;
    }

    private EwCustomTextView createTextView(String text) {
        EwCustomTextView label = (EwCustomTextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_booking_airport_text, this, false);
        // Spaces become non-breaking spaces, so a multi-word name stays on one line and
        // measureTextWidth measures the same single line.
        label.setText(text.replace(" ", "\u00A0"));
        if (expired) {
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dark));
        } else {
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.color_secondary_dark));
        }
        return label;
    }

    private float measureTextWidth(EwCustomTextView label) {
        // Measures the raw text with the label's own paint before layout; padding is not included.
        return label.getPaint().measureText(label.getText().toString());
    }

    public void setAirports(final String origin, final String destination) {
        // Until the view has been measured, the real build waits for the first pre-draw, when the
        // listener calls setAirports again with the same texts.
        if (measured == false) {
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    BookingAirportHeader.this.viewWidth = getWidth();
                    measured = true;
                    setAirports(origin, destination);
                    // Returning false skips this frame's draw; the rebuilt children are drawn in
                    // the next pass.
                    return false;
                }
            });
        }

        this.originText = origin;
        this.destinationText = destination;

        // invalidate is overridden below to rebuild the children, so this call both redraws and
        // lays out the new texts.
        this.invalidate();
    }

    @Override
    public void invalidate() {
        super.invalidate();

        // Before the first pre-draw there is no width yet, so nothing is built.
        if (!measured) {
            return;
        }

        if (viewWidth <= 0) {
            throw new IllegalStateException("View not measured!");
        }

        // Children are rebuilt from scratch with the origin first, because the icon's and the
        // destination's rules refer to the origin's id and the destination's fit test measures the
        // origin.
        removeAllViews();

        final EwCustomTextView originAirportTxv = createTextView(originText);
        originAirportTxv.setId(R.id.txv_airport_origin);
        addView(originAirportTxv);

        ImageView planeImv = createPlaneIcon();
        addView(planeImv);

        EwCustomTextView destinationAirportTxv = createDestinationLabel(originAirportTxv);
        addView(destinationAirportTxv);
    }

    /**
     * Takes effect at once only after measurement; before that, the flag is applied when the
     * pending build runs.
     */
    public void setExpired(boolean expired) {
        this.expired = expired;
        invalidate();
    }

}
