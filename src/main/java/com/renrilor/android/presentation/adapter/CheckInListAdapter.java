/*
 * Shows one card per booking in a check-in list: route headers, outward and return flight lines,
 * record locator, a rotating banner, and the check-in, web check-in and boarding pass actions.
 * Bookings are appended through addBookings, which also takes a fresh reference time, and
 * onBindViewHolder then draws each card. It binds the flight lines first, then computes the
 * expired state, then picks the action buttons, because the button choice reads holder.expired.
 * Expiry and text color compare departure times against that shared reference time. The banner
 * height is derived from the row width measured when a holder is created.
 */
package com.renrilor.android.presentation.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bravaren.api.events.EventHandler;
import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.fragment.BookingListFragment;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;
import com.renrilor.android.common.AppUpdateController;
import com.renrilor.android.common.DateTimeFormatter;
import com.renrilor.android.common.LocaleHelper;
import com.renrilor.android.presentation.view.BookingAirportHeader;

import legacy.app.core.model.BookingSerializer;
import legacy.app.core.model.booking.Booking;
import legacy.app.core.model.booking.FlightSegment;
import legacy.app.core.navigation.IntentFactory;
import legacy.app.shared.ui.navigation.NavigationIntents;
import legacy.app.shared.ui.navigation.params.checkin.WebCheckInParameters;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.Instant;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.temporal.ChronoUnit;

/**
 * This adapter displays bookings for the check-in on booking list page
 */

public class CheckInListAdapter extends RecyclerView.Adapter<CheckInListAdapter.ViewHolder> {

    /**
     * Owned by the adapter; addBookings copies entries in and clearBookings empties it, so the
     * caller's list is never held.
     */
    private final List<Booking> bookings = new ArrayList<Booking>();
    private final BookingActionListener listener;
    private final Context context;
    /**
     * Both banner arrays hold ten entries, and onBindViewHolder picks from them by position modulo
     * their length.
     */
    private final Integer[] defaultBanners;
    private final Integer[] expiredBanners;
    private final EventHandler<BookingListFragment.Action> eventHandler;
    /**
     * Width of the inner card container from the most recent onCreateViewHolder measurement; it
     * stays 0 until a holder has been measured at a non-zero parent width.
     */
    private int itemWidth;
    private DateTimeFormatter dateFormatter;
    /**
     * Set only by addBookings; since that is the only way to add bookings, every booking that gets
     * bound has a non-null reference time.
     */
    protected OffsetDateTime referenceTime ;
    /**
     * Consulted only by the boarding pass button: while wasUpdated() is true, taps on it do
     * nothing.
     */
    private AppUpdateController updateController;

    public CheckInListAdapter(Context context, BookingActionListener listener, DateTimeFormatter dateFormatter, EventHandler<BookingListFragment.Action> eventHandler) {
        super();
        this.context = context;
        this.listener = listener;
        this.eventHandler = eventHandler;
        this.dateFormatter = dateFormatter;
        // Banner drawables for bookings that are not expired
        defaultBanners = new Integer[] {
                2131230944,
                2131230948,
                2131230950,
                2131230952,
                2131230954,
                2131230956,
                2131230958,
                2131230960,
                2131230962,
                2131230945 };
        // Banner drawables for expired bookings
        expiredBanners = new Integer[] {
                2131230947,
                2131230949,
                2131230951,
                2131230953,
                2131230955,
                2131230957,
                2131230959,
                2131230961,
                2131230963,
                2131230946};
        updateController = new AppUpdateController();
    }

    /**
     * Must run before bindActions, which reads holder.expired to decide between the expired button
     * set and the check-in state switch.
     */
    private void applyExpiredState(ViewHolder holder, ArrayList<FlightSegment> departureSegments, ArrayList<FlightSegment> returnSegments) {
        holder.expired = isExpired(departureSegments, returnSegments);
        holder.airportHeader.setExpired(holder.expired);
        holder.returnAirportHeader.setExpired(holder.expired);
        holder.bookingRecordLocatorPrefix.setTextColor(holder.expired ? holder.color_darker : holder.color_dark_blue);
        holder.bookingRecordLocator.setTextColor(holder.expired ? holder.color_darker : holder.color_dark_blue);
    }

    /**
     * Example: outward departure yesterday and return tomorrow gives true then true && false, so
     * the booking is not expired. With no outward segments the result stays false whatever the
     * return is, and with no return segments it depends on the outward flight alone.
     */
    private boolean isExpired(ArrayList<FlightSegment> departureSegments, ArrayList<FlightSegment> returnSegments) {
        boolean expired = false;

        if (departureSegments != null && departureSegments.size() > 0) {
            expired = departureSegments.get(0).departureTime.isBefore(referenceTime);
        }

        if (returnSegments != null && returnSegments.size() > 0) {
            expired = expired && returnSegments.get(0).departureTime.isBefore(referenceTime);
        }

        return expired;
    }

    private int getItemWidth() {
        return itemWidth;
    }

    /**
     * Decision, in order: web or app check-in available and not checked in gives pending when the
     * opening time is still ahead, open when isCheckInOpen(), otherwise warning. Available and
     * checked in gives done. No check-in channel at all keeps warning. This compares against the
     * current clock, not referenceTime.
     */
    private int getCheckInIcon(FlightSegment segment) {
        // Checkin leg status
        int imageResource = R.drawable.ic_checkin_warning;

        if ((segment.checkInStatus.isWebCheckInAvailable() || segment.checkInStatus.isAppCheckInAvailable())
                && segment.checkInStatus.isCheckedIn() == false) {
            if (segment.checkInStatus.getCheckInOpeningTime() != null
                    && segment.checkInStatus.getCheckInOpeningTime().isAfter(OffsetDateTime.now()) == true) {
                // Pending
                imageResource = R.drawable.ic_checkin_pending;
            }
            else {
                if (segment.checkInStatus.isCheckInOpen() == true) {
                    // Open
                    imageResource = R.drawable.ic_checkin_open;
                }
            }
        }
        else {
            if ((segment.checkInStatus.isWebCheckInAvailable() || segment.checkInStatus.isAppCheckInAvailable())
                    && segment.checkInStatus.isCheckedIn() == true) {
                // Done
                imageResource = R.drawable.ic_checkin_done;
            }
        }
        return imageResource;
    }

    /**
     * Uses the milliseconds from now until checkInStart as a float and picks the coarsest unit
     * below its threshold, rounding half up. Example: 5,400,000 ms (90 min) is under a day, so
     * hours = round(1.5) = 2. Example: 3,576,000 ms (59.6 min) gives 60 minutes, not 1 hour. The
     * rounded count is also passed as the plural quantity.
     */
    private String getCheckInCountdownText(Booking leg) {
        float diffInMillisSeconds = Instant.now().until(leg.checkInStart.toInstant(), ChronoUnit.MILLIS);
        String pendingText = "";
        // A start already in the past is logged and shown as a zero-minute countdown, never a
        // negative one.
        if(diffInMillisSeconds < 0){
            legacy.app.core.base.logging.ErrorLogger.getInstance().logError(-1, null, "negative pending time: " + diffInMillisSeconds, CheckInListAdapter.class.getName());
            pendingText = String.format(context.getResources().getQuantityText(R.plurals.module_myflights_checkin_text_btn_checkincountdownminutes, 0).toString(), (int) 0);
        }
        else if (diffInMillisSeconds < 3600000) {
            int minutes = Math.round(diffInMillisSeconds / 60000.0F);
            pendingText = String.format(context.getResources().getQuantityText(R.plurals.module_myflights_checkin_text_btn_checkincountdownminutes, minutes).toString(), minutes);
        } else if (diffInMillisSeconds < 86400000) {
            int hours = Math.round(diffInMillisSeconds / 3600000.0F);
            pendingText = String.format(context.getResources().getQuantityText(R.plurals.module_myflights_checkin_text_btn_checkincountdownhours, hours).toString(), hours);
        } else {
            int days = Math.round(diffInMillisSeconds / 86400000.0F);
            pendingText = String.format(context.getResources().getQuantityText(R.plurals.module_myflights_checkin_text_btn_checkincountdowndays, days).toString(), days);
        }
        return pendingText;
    }

    /**
     * All four controls are set on every bind because holders are recycled; GONE also removes each
     * hidden control from the layout.
     */
    private void setActionVisibility(ViewHolder holder,
                                     boolean shwOtarButton, boolean webCheckInButton, boolean gngCheckInButton, boolean showCheckInUnavailableText) {
        holder.btnShowBoardingPass.setVisibility( shwOtarButton ? View.VISIBLE : View.GONE);
        holder.btnCheckInWeb.setVisibility( webCheckInButton ? View.VISIBLE : View.GONE);
        holder.btnCheckIn.setVisibility( gngCheckInButton ? View.VISIBLE : View.GONE);
        holder.txvCheckInUnavailable.setVisibility( showCheckInUnavailableText ? View.VISIBLE : View.GONE);
    }

    /**
     * Listeners are re-created on each bind so they capture the booking currently shown by this
     * recycled holder.
     */
    private void bindActions(final ViewHolder holder, final Booking leg) {
        final View.OnClickListener bookingListener = new View.OnClickListener() {
            public void onClick(View view) {
                // Row taps are ignored when the adapter was built without a listener.
                if(listener != null) {
                    listener.onBookingClicked(leg);
                }

            }
        };
        View.OnClickListener webCheckInListener = new View.OnClickListener() {
            public void onClick(View view) {
                // The address carries the current locale's language as the culture parameter.
                String link = "https://www.bravaren.com/skysales/AutoLogin.aspx?al=true&culture=" + LocaleHelper.getLocale().getLanguage();

                // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                final ActivityInfo activityInfo = intent.resolveActivityInfo(Renrilor.getInstance().getPackageManager(), intent.getFlags());
                // The browser is launched only when an exported activity resolves the intent;
                // otherwise the user gets an error dialog instead of an exception.
                if( activityInfo != null && activityInfo.exported)
                {
                    context.startActivity(intent);
                }
                else {
                    new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert)
                            .setMessage(R.string.global_errortext_nobrowser_uc)
                            .setNeutralButton(R.string.global_ok_uc, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            })
                            .create()
                            .show();
                }
            }
        };
        holder.btnShowBoardingPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the update controller reports an update, the tap neither fires the event
                // nor navigates.
                if( updateController.wasUpdated() == false ){
                    eventHandler.handle(BookingListFragment.Action.SHOW_BOARDING_PASSES);
                    Intent intent = NavigationIntents.forNavigationItem(com.renrilor.android.R.id.nav_boarding_pass);
                    // A null intent from the navigation lookup is skipped without logging.
                    if (intent != null) {
                        context.startActivity(intent);
                    }

                }
            }
        });
        holder.btnCheckIn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                eventHandler.handle(BookingListFragment.Action.CHECK_IN);
                // The whole booking is serialized and passed as the record-locator parameter of
                // the web check-in screen.
                String bookingRecordLocator = new BookingSerializer().serialize(leg);
                String title = com.bravaren.v2.app.core.common.info.title.TitleBuilder.build(com.bravaren.v2.app.core.common.info.InformationType.MY_TRIPS, com.bravaren.v2.app.core.common.info.InformationType.CHECK_IN);
                final Intent intent = IntentFactory.createWebIntent("webcheckin", new WebCheckInParameters(bookingRecordLocator), title);

                if (intent != null) {
                    context.startActivity(intent);
                } else {
                    legacy.app.core.base.logging.ErrorLogger.getInstance().logError(-1, null, "Intent null in BookingListActivity startIntentForNextPage", CheckInListAdapter.class.getName());
                }

            }
        });
        holder.btnCheckInWeb.setOnClickListener(webCheckInListener);
        holder.itemView.setOnClickListener(bookingListener);

        // An expired booking never shows check-in controls; only the boarding pass follows the
        // booking's own flag.
        if(holder.expired){
            setActionVisibility(holder, leg.showBoardingPass,false,false,false);
        }else{

            // Every case applies the booking's showBoardingPass flag. A state with no case here
            // changes nothing, so the controls and enabled state from the holder's previous bind
            // remain.
            switch (leg.checkInState) {
                // Check-in button shown, enabled, set to button type 2, and labeled with the
                // booking's text.
                case 5:
                {
                    setActionVisibility(holder, leg.showBoardingPass,false,true,false);
                    holder.btnCheckIn.setEnabled(true);
                    holder.btnCheckIn.setButtonType(2);
                    holder.btnCheckIn.setText(leg.checkInButtonText);
                    break;
                }
                // Check-in button shown but disabled, labeled with the countdown to checkInStart.
                case 4:
                {
                    setActionVisibility(holder, leg.showBoardingPass,false,true,false);
                    holder.btnCheckIn.setEnabled(false);
                    holder.btnCheckIn.setText(getCheckInCountdownText(leg));
                    break;
                }
                // Like state 5, but the button type is not set.
                case 1:
                {
                    setActionVisibility(holder, leg.showBoardingPass,false,true,false);
                    holder.btnCheckIn.setEnabled(true);
                    holder.btnCheckIn.setText(leg.checkInButtonText);
                    break;
                }
                // Only the web check-in button is offered.
                case 2:
                {
                    setActionVisibility(holder, leg.showBoardingPass,true,false,false);
                    break;
                }
                // No check-in control and no unavailable text.
                case -1:
                {
                    setActionVisibility(holder, leg.showBoardingPass,false,false,false);
                    break;
                }
                // Instead of any button, the check-in unavailable text is shown.
                case 0:
                {
                    setActionVisibility(holder, leg.showBoardingPass,false,false,true);
                    break;
                }

            }
        }

    }

    /**
     * Shared by the outward and return lines. The line is built from the first segment's departure
     * and the last segment's arrival, so a three-leg trip shows the day, date and time of leg one,
     * the arrival time of leg three, and the duration appended with no separator. A missing
     * departure or arrival prints "-".
     */
    private void bindFlightInfo( ArrayList<FlightSegment> segments,
                                 ViewHolder holder,
                                 EwCustomTextView flightInfo,
                                 EwCustomTextView flightInfoPrefix) {
        String flightDuration = "";
        // An empty segment list hides both the line and its prefix, for example on a one-way
        // booking's return line.
        if (segments.size() < 1)
        {
            flightInfo.setVisibility(View.GONE);
            flightInfoPrefix.setVisibility(View.GONE);
        }
        else
        {
            flightDuration = dateFormatter.formatDateDifference(segments.get(0).departureTime, segments.get(segments.size() - 1).arrivalTime);
            flightInfo.setVisibility(View.VISIBLE);
            flightInfoPrefix.setVisibility(View.VISIBLE);

            flightInfo.setText(String.format("%s, %s | %s - %s%s",
                    segments.get(0).departureTime == null ? "-":dateFormatter.formatShortDayOfWeek(segments.get(0).departureTime) ,
                    segments.get(0).departureTime == null ? "-":dateFormatter.formatMediumDate(segments.get(0).departureTime),
                    segments.get(0).departureTime == null ? "-":dateFormatter.formatShortTime(segments.get(0).departureTime),
                    segments.get(segments.size() - 1).arrivalTime == null ? "-":dateFormatter.formatShortTime(segments.get(segments.size() - 1).arrivalTime),
                    flightDuration));
            flightInfo.setTextColor(getFlightTextColor(holder, segments.get(0)));

            // direction 0 selects the outward prefix string; any other value selects the return
            // prefix.
            flightInfoPrefix.setText(segments.get(0).direction == 0 ? R.string.module_flightlistitem_outwardflightprefix
                    : R.string.module_flightlistitem_returnflightprefix);
            flightInfoPrefix.setTextColor(getFlightTextColor(holder, segments.get(0)));
            // The check-in status icon goes at the start of the prefix and reflects the first
            // segment only.
            flightInfoPrefix.setCompoundDrawablesRelativeWithIntrinsicBounds(getCheckInIcon(segments.get(0)), 0,0,0);
        }
    }

    private int getFlightTextColor(ViewHolder holder, FlightSegment segment ) {
        // A first segment that departed before the reference time is drawn in the darker color,
        // otherwise in dark blue.
        return segment.departureTime.isBefore(referenceTime) ? holder.color_darker : holder.color_dark_blue;
    }

    private void resizeBanner(ImageView banner) {
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        int width = getItemWidth();
        if (width > 0) {
            // The banner keeps a 3:1 ratio to the card width, e.g. 1080 px wide gives 360 px high.
            // With no measured width the layout's own height stays.
            layoutParams.height = width / 3;
        }
        banner.setLayoutParams(layoutParams);
    }

    /**********************************************************************************************
     * Public methods
     */
    public void addBookings( final List<Booking> addBookings){
        // Every call resets the reference time, so all bookings, old and new, are judged for
        // expiry against the time of the latest addition. Unlike clearBookings, this does not
        // notify the RecyclerView.
        referenceTime = OffsetDateTime.now();
        bookings.addAll(addBookings);
    }

    public void clearBookings( ){
        // The reference time is kept; it is reset on the next addBookings.
        bookings.clear();
        this.notifyDataSetChanged();
    }


    /**********************************************************************************************
     * RecyclerView Overrides
     */


    protected Booking getBooking(int position) {
        // Positions past the end return null, which onBindViewHolder treats as nothing to bind.
        if (bookings.size() <= position) {
            return null;
        }
        return bookings.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Booking booking = getBooking(position);
        if (booking == null) {
            return;
        }

        // Index 0 is drawn in the outward views and index 1 in the return views.
        ArrayList<FlightSegment> segments = booking.getSegments(0);
        String[] airports = booking.getAirportCodes(0);
        // With fewer than two codes the header is left unchanged, so a recycled holder keeps its
        // earlier airports.
        if (airports.length >= 2) {
            holder.airportHeader.setAirports(airports[0], airports[airports.length - 1]);
        }

        bindFlightInfo(segments,holder,holder.outFlightInfo, holder.outFlightInfoPrefix);

        ArrayList<FlightSegment> returnSegments = booking.getSegments(1);
        String[] returnAirports = booking.getAirportCodes(1);
        // The return header appears only when the return is not simply the outward route reversed.
        // Outward A to B with return B to A hides it. Return B to C shows it, since C differs from
        // A. An empty return list hides it.
        if (returnAirports.length > 0 && airports.length > 0 && (
                !returnAirports[returnAirports.length - 1].equals(airports[0]) ||
                !returnAirports[0].equals(airports[airports.length-1])
        )) {
            holder.returnAirportHeader.setVisibility(View.VISIBLE);
            holder.returnAirportHeader.setAirports(returnAirports[0], returnAirports[returnAirports.length - 1]);
        }
        else {
            holder.returnAirportHeader.setVisibility(View.GONE);
        }

        bindFlightInfo(returnSegments,holder,holder.returnFlightInfo, holder.returnFlightInfoPrefix);
        // The expired state has to be set before bindActions below.
        applyExpiredState(holder, segments, returnSegments);
        bindActions(holder, booking);
        // For segment source 3 the locator comes from the first outward segment, otherwise from
        // the booking.
        if(!segments.isEmpty() && segments.get(0).source == 3){
            holder.bookingRecordLocator.setText(booking.getSegments(0).get(0).recordLocator);
        }else {
            holder.bookingRecordLocator.setText(booking.recordLocator);
        }
        // The last card gets no bottom margin. Others get back the margin captured when their
        // holder was created, which a recycled former last card needs.
        if (position == getItemCount() - 1) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.bottomMargin = 0;
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.bottomMargin = holder.defaultBottomMargin;
        }

        resizeBanner(holder.imvBookingListBanner);
        // Example: position 13 uses index 13 % 10 = 3 of whichever array matches the card's
        // expiry.
        if(holder.expired) {
            Glide.with(context).load(expiredBanners[position % expiredBanners.length]).into(holder.imvBookingListBanner);
        }else{
            Glide.with(context).load(defaultBanners[position % defaultBanners.length]).into(holder.imvBookingListBanner);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row RecyclerView layout params,
        // which the ViewHolder constructor casts.
        View currentView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.booking_listitem, parent, false);

        // Measuring at the parent's exact width, with an unbounded height, yields the card width
        // before any layout pass. If the parent has no width yet, itemWidth becomes 0 and banners
        // keep their layout height.
        currentView.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(),View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));

        itemWidth = currentView.findViewById(R.id.ll_booking_listitem).getMeasuredWidth();
        // Clipping to the outline keeps the banner and other children inside the container's
        // background shape.
        currentView.findViewById(R.id.ll_booking_listitem).setClipToOutline(true);
        return new ViewHolder(currentView);
    }

    @Override
    public int getItemCount() {
        return bookings.size();
    }


    /**********************************************************************************************
     * Inner classes
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_booking_list_banner) ImageView imvBookingListBanner;
        @BindView(R.id.airport_header) BookingAirportHeader airportHeader;
        @BindView(R.id.bookingOutwardFlight) EwCustomTextView outFlightInfo;
        @BindView(R.id.bookingOutwardFlightPrefix) EwCustomTextView outFlightInfoPrefix;
        @BindView(R.id.bookingReturnFlight) EwCustomTextView returnFlightInfo;
        @BindView(R.id.bookingReturnFlightPrefix) EwCustomTextView returnFlightInfoPrefix;
        @BindView(R.id.bookingRecordLocator) EwCustomTextView bookingRecordLocator;
        @BindView(R.id.btn_show_boarding_pass) EwCustomButton btnShowBoardingPass;
        @BindView(R.id.btn_check_in) EwCustomButton btnCheckIn;
        @BindView(R.id.btn_check_in_web) EwCustomButton btnCheckInWeb;
        @BindView(R.id.txv_check_in_unavailable) EwCustomTextView txvCheckInUnavailable;
        @BindView(R.id.return_airport_header)
        BookingAirportHeader returnAirportHeader;
        @BindColor(R.color.color_dark) int color_darker;
        @BindColor(R.color.color_secondary_dark) int color_dark_blue;
        /**
         * Recomputed on every bind by applyExpiredState; the initial false only matters before the
         * first bind.
         */
        Boolean expired = false;
        @BindView(R.id.bookingRecordLocatorPrefix) EwCustomTextView bookingRecordLocatorPrefix;

        /**
         * Read once at creation, before any bind changes it, so it holds the margin defined by the
         * layout.
         */
        int defaultBottomMargin;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            defaultBottomMargin = ((RecyclerView.LayoutParams) view.getLayoutParams()).bottomMargin;
        }
    }

    /**
     * Receives the booking whose card body was tapped.
     */
    public interface BookingActionListener {
        void onBookingClicked(Booking leg);
    }

}
