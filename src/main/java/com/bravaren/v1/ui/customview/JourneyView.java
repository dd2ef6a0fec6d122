/*
 * Builds a vertical list of flight rows inside the binding's container and puts the date/time
 * summary under them. setModel with a FlightAction marks the itinerary active in the presenter,
 * and setModel with a Leg marks it inactive; both then call rebuildSegments. rebuildSegments reads
 * the flight list and the active flag back from that same presenter, so the mark call must come
 * first. Rows from an earlier build are tracked in addedRows and removed before new ones are
 * added, so calling setModel again replaces the rows instead of stacking more. Each flight's views
 * are added, constrained and applied before the next flight is handled, so every flight can be
 * chained below the separator before it.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.booking2.FlightListManager;
import app.layout.binding.FlightDateTimeBinding;
import app.resources.Drawables;
import app.selfservice.AirportsModel;
import app.selfservice.FlightAction;
import app.selfservice.Leg;
import app.selfservice.TripAction;

import com.bravaren.v1.ui.utilities.DpPixelConverter;

import bindable.ModelBindable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stacks, for each flight, a carrier row, an airports row and a separator image inside
 * binding.view, then anchors the date/time summary below the last separator.
 */
public class JourneyView extends ConstraintLayout implements ModelBindable<TripAction> {

    /**
     * Shared between the setModel overloads and rebuildSegments: it keeps the active flag set by
     * markActive or markInactive, and it supplies the flights and the summary model.
     */
    FlightListManager journeyPresenter = new FlightListManager();
    /**
     * Converted from 15dp once, when the class loads, and used as the top margin above every
     * separator image.
     */
    private static final int marginTop = DpPixelConverter.dpToPx(15);
    private FlightDateTimeBinding binding;
    /**
     * Holds only the views this class adds, three per flight. Clearing it lets a rebuild remove
     * exactly those views and leave the inflated children, such as the summary spinner, in the
     * container.
     */
    private final List<View> addedRows = new ArrayList<>();

    public JourneyView(final Context context) {
        super(context);
        inflate();
    }

    public JourneyView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public JourneyView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        binding = FlightDateTimeBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    public void setModel(TripAction action) {
        // The cast throws ClassCastException when the TripAction is not a FlightAction.
        setModel((FlightAction) action);
    }

    public void setModel(FlightAction action) {
        journeyPresenter.markActive(action.itinerary);
        rebuildSegments(false);
    }

    public void setModel(Leg leg) {
        journeyPresenter.markInactive(leg.itinerary);
        // Inactive state hides every carrier row. Passing true picks the leg separator drawable
        // instead of the flight one.
        rebuildSegments(true);
    }

    private void rebuildSegments(boolean highlight) {
        // The anchor starts as the container itself. The ternary in the connect calls attaches the
        // first row to the container's TOP and every later row to the previous separator's BOTTOM.
        int targetId = binding.view.getId();
        for (View row : addedRows) binding.view.removeView(row);
        addedRows.clear();
        ConstraintSet constraints = new ConstraintSet();
        // Each flight adds carrier info, airports and a separator, chained below the previous one
        for (AirportsModel item : (List<AirportsModel>) journeyPresenter.getFlights()) {
            OperatingCarrierView infoView = new OperatingCarrierView(getContext());
            infoView.setId(View.generateViewId());
            infoView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            infoView.setModel(journeyPresenter.toInfoModel(item));
            binding.view.addView(infoView);
            // A GONE view still holds its constraints. The airports row, which is tied to its
            // bottom, therefore moves up into the carrier row's place.
            if (!journeyPresenter.isActive())
                infoView.setVisibility(GONE);
            FlightAirportsView airportsView = new FlightAirportsView(getContext());
            airportsView.setId(View.generateViewId());
            airportsView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            airportsView.setModel(item);
            binding.view.addView(airportsView);

            ImageView imageView = new ImageView(getContext());
            imageView.setId(View.generateViewId());
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            layoutParams.topMargin = marginTop;
            imageView.setLayoutParams(layoutParams);
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Only the highlight flag chooses the drawable: true for setModel(Leg) and false for
            // setModel(FlightAction).
            imageView.setBackgroundResource(highlight ? Drawables.legSeparator : Drawables.flightSeparator);
            binding.view.addView(imageView);
            addedRows.add(infoView); addedRows.add(airportsView); addedRows.add(imageView);

            // Cloning again on every pass takes in the views just added and the constraints
            // applied in earlier passes, so nothing set for a previous flight is lost when this
            // set is applied.
            constraints.clone(binding.view);

            constraints.connect(infoView.getId(), ConstraintSet.TOP, targetId, binding.view.getId() == targetId ? ConstraintSet.TOP : ConstraintSet.BOTTOM);
            constraints.connect(infoView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraints.connect(infoView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

            constraints.connect(airportsView.getId(), ConstraintSet.TOP, infoView.getId(), ConstraintSet.BOTTOM);
            constraints.connect(airportsView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraints.connect(airportsView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

            constraints.connect(imageView.getId(), ConstraintSet.TOP, airportsView.getId(), ConstraintSet.BOTTOM);
            constraints.connect(imageView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraints.connect(imageView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

            constraints.applyTo(binding.view);

            // The next flight, or the summary after the loop, hangs below this separator.
            targetId = imageView.getId();
        }

        // The summary is filled in after the rows and still uses the presenter's current state,
        // whatever the number of flights.
        binding.spinner.setModel(journeyPresenter.buildSummary());

        // With no flights, targetId is still the container's id, so the summary's top goes to the
        // container's top edge.
        constraints.clone(binding.view);
        constraints.connect(binding.spinner.getId(), ConstraintSet.TOP, targetId, binding.view.getId() == targetId ? ConstraintSet.TOP : ConstraintSet.BOTTOM);
        constraints.connect(binding.spinner.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraints.connect(binding.spinner.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraints.applyTo(binding.view);
    }

}
