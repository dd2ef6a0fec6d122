/*
 * Loads a booking and shows its journey, using the record locator, last name and confirmation id
 * that newInstance stores in the arguments bundle. Creating the view builds a fresh presenter and
 * starts the load on a shared executor; results come back through DetailsCallback, which routes
 * them via callWhenResumed. A non-null leg is stored, then bound to the journey view, texts and
 * airports view. A null leg or a failure shows an error message. Button clicks go to the host
 * context, but only if it implements Listener.
 */
package app.booking.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renrilor.android.Renrilor;
import com.renrilor.android.models.AirportModel;

import app.booking2.FlightStatusService;
import app.layout.binding.JourneySearchBinding;
import app.ui.dialog.DialogHelper;
import app.selfservice.AirportsModel;
import app.selfservice.Itinerary;
import app.selfservice.Leg;
import app.resources.ResourceIds;
import app.resources.ViewIds;

public class BookingFragment extends Fragment implements View.OnClickListener {

    private FlightStatusService presenter;
    private JourneySearchBinding binding;
    private Leg selection;
    private Listener listener;

    /**
     * Static bridges let the static nested DetailsCallback reach the private showToast and
     * setSelection through a fragment reference it is given.
     */
    static void showError(BookingFragment obj) {
        obj.showToast();
    }

    static void applySelection(BookingFragment obj, Leg selection) {
        obj.setSelection(selection);
    }

    /**
     * Uses the first segment's departure and the last segment's arrival, so a multi-segment
     * itinerary shows only its overall origin and final destination; every other slot of the model
     * is left null.
     */
    private AirportsModel buildModel(Itinerary itinerary) {
        AirportModel origin = new AirportModel(itinerary.getFirstSegment().departureName, itinerary.getFirstSegment().departureCode);
        AirportModel destination = new AirportModel(itinerary.getLastSegment().arrivalName, itinerary.getLastSegment().arrivalCode);
        return new AirportsModel(origin, null, destination, null, null, null, null, null, null, null, null);
    }

    private void showToast() {
        DialogHelper.showMessage(getActivity(), ResourceIds.bookingLoadError, 0);
    }

    /**
     * The field is assigned before branching because bindDetails reads this.selection rather than
     * a parameter; a null leg is treated the same as a failed load.
     */
    private void setSelection(Leg selection) {
        this.selection = selection;
        if (selection == null)
            showToast();
        else {
            binding.journeyView.setModel(selection);
            bindDetails();
        }
    }

    /**
     * The keys here must match those written by storeArguments; this runs on the executor thread,
     * not the main thread.
     */
    private void fetchBooking() {
        this.presenter.loadDetails(getArguments().getString("recordlocator"), getArguments().getString("lastname"),
                getArguments().getString("confirmationid"), new DetailsCallback(this));
    }

    /**
     * With no listener (the host context did not implement Listener), the click is silently
     * ignored; the same applies to onContinue and onCancel.
     */
    public void onInfo() {
        if (this.listener != null)
            this.listener.onInfo();
    }

    public void onContinue() {
        if (this.listener != null)
            this.listener.onContinue();
    }

    public void onCancel() {
        if (this.listener != null)
            this.listener.onCancel();
    }

    public interface Listener {
        void onContinue();

        void onCancel();

        void onInfo();
    }

    /**
     * Values go into the arguments bundle rather than fields, so they are kept when the system
     * recreates the fragment.
     */
    public static BookingFragment newInstance(String recordlocator, String lastname, String confirmationid) {
        BookingFragment fragment = new BookingFragment();
        fragment.storeArguments(recordlocator, lastname, confirmationid);
        return fragment;
    }

    private void bindDetails() {
        binding.fourthLabel.setText(ResourceIds.headerText);
        // The highlight text is wrapped in bold tags before being inserted into the format string,
        // then parsed as HTML so only that part renders bold; for example, format "See %s" with
        // highlight "terms" becomes "See <b>terms</b>".
        String content = String.format(getString(ResourceIds.descriptionFormat), "<b>" + getString(ResourceIds.descriptionHighlight) + "</b>");
        binding.thirdLabel.setText(Html.fromHtml(content));
        binding.fifthLabel.setText(ResourceIds.footerText);

        // Relies on selection being non-null, which holds because only the non-null branch of
        // setSelection calls this.
        binding.airportsView.setModel(buildModel(selection.itinerary));
        binding.airportsView.setVisibility(View.VISIBLE);
        binding.firstLabel.setVisibility(View.VISIBLE);
    }

    private void storeArguments(String recordlocator, String lastname, String confirmationid) {
        Bundle bundle = new Bundle();
        bundle.putString("recordlocator", recordlocator);
        bundle.putString("lastname", lastname);
        bundle.putString("confirmationid", confirmationid);

        // An existing bundle is cleared and refilled in place; a fragment fresh from newInstance
        // has none, so it gets a new bundle attached instead.
        if (getArguments() != null) {
            getArguments().clear();
            getArguments().putAll(bundle);
        } else
            setArguments(bundle);
    }

    private void startFetch() {
        Renrilor.getSharedExecutor().execute(() -> {
            fetchBooking();
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is only set when the attaching context itself implements Listener.
        if (context instanceof Listener)
            this.listener = (Listener) context;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Button mapping: the second button continues, the third cancels, and the first asks for
        // info.
        if (viewId == ViewIds.journeySecondButton)
            onContinue();
        else if (viewId == ViewIds.journeyThirdButton)
            onCancel();
        else if (viewId == ViewIds.journeyFirstButton)
            onInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = JourneySearchBinding.inflate(inflater, container, false);
        // Each view creation makes a new presenter and starts a new fetch, so recreating the view
        // reloads the booking.
        presenter = new FlightStatusService();
        startFetch();

        binding.secondButton.setOnClickListener(this);
        binding.thirdButton.setOnClickListener(this);
        binding.firstButton.setOnClickListener(this);
        return binding.getRoot();
    }

    /**
     * Being a static nested class, it holds no implicit reference to the fragment; the fragment is
     * passed to the superclass constructor instead.
     */
    private static final class DetailsCallback extends FragmentCallbackLauncher implements FlightStatusService.DetailCallback {

        DetailsCallback(BookingFragment fragment) {
            super(fragment);
        }

        @Override
        public void onSuccess(Leg selection) {
            // The lambda gets the fragment back as its argument and casts it before applying the
            // selection.
            callWhenResumed(it -> dispatchSelection(selection, (BookingFragment) it));
        }

        private static void dispatchSelection(Leg selection, BookingFragment obj) {
            applySelection(obj, selection);
        }

        @Override
        public void onFailure() {
            // A failure shows the same error message as a successful load that returned a null
            // leg.
            callWhenResumed(it -> showError((BookingFragment) it));
        }
    }
}
