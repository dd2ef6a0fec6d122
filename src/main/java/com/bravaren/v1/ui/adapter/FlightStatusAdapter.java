/*
 * Shows flight statuses grouped under date headers in a RecyclerView. setFlights flattens the
 * flights into rows of two view types, 0 for a date header and 1 for a flight. onCreateViewHolder
 * and onBindViewHolder choose the holder and its content from that type. Text comes from the
 * injected name, date and route formatters, and the showRoute and showRouteHeader flags change
 * rows as they are next bound. A tap on a flight row reports that row's flight to the
 * FlightClickListener.
 */
package com.bravaren.v1.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

import app.shared.core.domain.model.FlightStatus;
import app.shared.core.presentation.format.FlightDateFormatter;
import app.shared.core.presentation.format.FlightNameFormatter;
import app.shared.core.presentation.format.RouteFormatter;

import java.util.ArrayList;
import java.util.List;

public class FlightStatusAdapter extends RecyclerView.Adapter<FlightStatusAdapter.ViewHolder> {

    private FlightClickListener listener;

    private FlightNameFormatter nameFormatter;
    private FlightDateFormatter textFormatter;
    private RouteFormatter routeFormatter;

    /**
     * Each entry keeps its view type and the flight it came from, so header rows also have a
     * flight to read the date and route from.
     */
    private final List<FlightStatusRow> rows = new ArrayList<>();
    private boolean showRouteHeader = false;
    private boolean showRoute = true;

    public FlightStatusAdapter(FlightNameFormatter nameFormatter, FlightDateFormatter textFormatter, RouteFormatter routeFormatter, FlightClickListener listener) {
        this.listener = listener;

        this.nameFormatter = nameFormatter;
        this.textFormatter = textFormatter;
        this.routeFormatter = routeFormatter;
    }

    public void setFlights(List<FlightStatus> flights) {
        rows.clear();
        String currentDate = "";

        for (int i = 0; i < flights.size(); i++) {
            FlightStatus flight = flights.get(i);

            // A header goes in before a flight whenever its day key differs from the previous
            // flight's key. Example: if B shares A's key and C has another, B adds only its own
            // row, while C adds a header and then its row. Flights of one day that are not next to
            // each other get separate headers.
            if (!currentDate.equals(textFormatter.formatDayKey(flight.departureTime))) {
                rows.add(new FlightStatusRow(0, flight));
            }

            currentDate = textFormatter.formatDayKey(flight.departureTime);

            rows.add(new FlightStatusRow(1, flight));
        }

        notifyDataSetChanged();
    }

    public void clearFlights() {
        if (rows != null) {
            rows.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Triggers no refresh; the new value takes effect as rows are next bound.
     */
    public void setShowRoute(boolean showRoute){
        this.showRoute = showRoute;
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type decides which holder onCreateViewHolder builds, and the casts in
        // onBindViewHolder depend on that same mapping.
        return rows == null ? 0 : rows.get(position).viewType;
    }

    /**
     * Like setShowRoute, this applies only on the next bind, and only the header at position 0 can
     * show the route.
     */
    public void setShowRouteHeader(boolean flag){
        this.showRouteHeader=flag;

    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (!rows.isEmpty()) {
            FlightStatusRow row = rows.get(position);
            if (row != null) {
                if (row.flight != null && row.viewType == 0) {
                    HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                    // The header text uses the flight's date field, while setFlights groups by the
                    // departure time's day key.
                    headerHolder.date.setText(textFormatter.formatHeaderDate(row.flight.date));
                    // Every other header hides the route, which also resets a recycled holder that
                    // showed it before.
                    if(showRouteHeader && position==0){
                        headerHolder.clRouteHeader.setVisibility(View.VISIBLE);
                        headerHolder.txtHeaderDep.setText(row.flight.origin);
                        headerHolder.txtHeaderArr.setText(row.flight.destination);
                    }else{
                        headerHolder.clRouteHeader.setVisibility(View.GONE);
                    }
                } else if (row.flight != null && row.viewType == 1) {
                    FlightStatusViewHolder flightHolder = (FlightStatusViewHolder) holder;
                    flightHolder.tvOvOriginLine.setText(textFormatter.formatTime(row.flight.departureTime));
                    flightHolder.tvOvDestinationLine.setText(textFormatter.formatTime(row.flight.arrivalTime));

                    // The status supplies a colour resource, resolved against the row's context to
                    // tint the flight name.
                    int color = ContextCompat.getColor(flightHolder.tvOvOriginLine.getContext(),row.flight.status.colorRes);
                    flightHolder.tvOvNameLine.setTextColor(color);
                    flightHolder.tvOvNameLine.setText(nameFormatter.format(row.flight.carrier, row.flight.number));
                    // Stored so a click reports the flight this recycled holder shows now.
                    flightHolder.flight = row.flight;
                    if(showRoute){
                        flightHolder.tvRoute.setVisibility(View.VISIBLE);
                        flightHolder.tvRoute.setText(routeFormatter.format(row.flight.origin, row.flight.destination));
                    }else{
                        flightHolder.tvRoute.setVisibility(View.GONE);
                    }
                }
            }

            // Every row except the last shows its divider; with 3 rows, positions 0 and 1 show it
            // and position 2 hides it.
            if (position < rows.size() - 1) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any type other than 0 gets a flight row holder.
        if (viewType == 0) {
            View holderView = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.flight_status_header_view, viewGroup, false);
            return new HeaderViewHolder(holderView);
        } else {
            View holderView = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.flight_status_list_item, viewGroup, false);
            return new FlightStatusViewHolder(holderView);
        }
    }

    @Override
    public int getItemCount() {
        return rows == null ? 0 : rows.size();
    }

    class HeaderViewHolder extends ViewHolder {
        @BindView(R.id.fs_header_date_line)
        EwCustomTextView date;
        @BindView(R.id.fs_header_departure)
        EwCustomTextView txtHeaderDep;
        @BindView(R.id.fs_header_arrival)
        EwCustomTextView txtHeaderArr;
        @BindView(R.id.flight_status_header_route_view)
        ConstraintLayout clRouteHeader;

        private HeaderViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    class FlightStatusViewHolder extends ViewHolder implements View.OnClickListener {
        @BindView(R.id.layout_flight_status_list_item)
        ConstraintLayout container;
        @BindView(R.id.fsOvOriginLine)
        EwCustomTextView tvOvOriginLine;
        @BindView(R.id.fsOvDestinationLine)
        EwCustomTextView tvOvDestinationLine;
        @BindView(R.id.fsOvNameLine)
        EwCustomTextView tvOvNameLine;
        @BindView(R.id.tv_route)
        EwCustomTextView tvRoute;
        @BindView(R.id.listview_arrow)
        ImageView ivArrow;

        FlightStatus flight;

        private FlightStatusViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

            // All five views share one listener, so a tap on any of them reports the same flight.
            tvOvOriginLine.setOnClickListener(this);
            tvOvDestinationLine.setOnClickListener(this);
            tvOvNameLine.setOnClickListener(this);
            container.setOnClickListener(this);
            ivArrow.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps do nothing.
            if (listener != null) {
                listener.onFlightClick(flight);
            }
        }
    }

    /**
     * The divider is filled by each subclass's ButterKnife.bind call, because the subclass
     * bindings extend the binding for this class.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.divider)
        public View divider;

        public ViewHolder(View view) {
            super(view);
        }
    }

    private class FlightStatusRow {
        private final int viewType;
        private final FlightStatus flight;

        private FlightStatusRow(int viewType, FlightStatus flight) {
            this.viewType = viewType;
            this.flight = flight;
        }
    }

    public interface FlightClickListener {
        void onFlightClick(FlightStatus flight);
    }
}
