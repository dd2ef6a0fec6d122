/*
 * Drives the booking lookup and the journey search over the shared FlightService. start marks the
 * presenter as started and books with the stored contact info. A successful booking saves the Leg
 * and replaces the contact info with the leg's first segment and note; only then does the search
 * run, and its results replace the journeys list. open separately registers a FlightListener that
 * changes the loading and pending flags, while selection and pending checks read the journeys the
 * search delivered.
 */
package app.booking2;

import app.auth.FlightService;
import app.auth2.IrregSelfServiceFacade;
import app.selfservice.Leg;
import app.selfservice.TripAction;
import app.selfservice.TwoLinesItemSingletons;
import java.util.ArrayList;
import java.util.List;
import t2.ConfirmationError;
import t2.OptionsError;

public class BookingPresenter {

    private Leg booking;

    /**
     * onResults is the only method that fills this raw list. findSelectedJourney and
     * hasPendingAction cast each item to TripAction, so the search must deliver TripAction items.
     */
    private final List journeys = new ArrayList();
    private TwoLinesItemSingletons contactInfo;
    private int selectedIndex;

    private boolean started;
    private boolean loading;
    private boolean pending = false;

    private final FlightService repository = IrregSelfServiceFacade.get();

    /**
     * Creates contact info from six empty strings on first use, so when setContactInfo was never
     * called, the first bookFlight call gets empty strings rather than null.
     */
    private TwoLinesItemSingletons getContactInfo() {
        if (contactInfo == null) {
            setContactInfo("", "", "", "", "", "");
        }
        return contactInfo;
    }

    private void fetchBooking(final BookingListener listener) {
        repository.bookFlight(getContactInfo().reference, getContactInfo().name, getContactInfo().note, getContactInfo().detail, new FlightService.BookingCallback() {
            @Override
            public void onFailure() {
                listener.onError(OptionsError.OPTIONS_SERVER_ERROR);
            }

            @Override
            public void onSuccess(Leg leg) {
                booking = leg;
                // leg.note (the confirmation id) goes in as note, which the search below passes
                // on; detail, extra and label become null.
                setContactInfo(
                        leg.itinerary.getFirstSegment().recordLocator,
                        leg.itinerary.getFirstSegment().lastName,
                        leg.note, null, null, null);
                // The search runs only after the contact info was replaced above, so it uses the
                // leg's record locator, last name and note.
                loadJourneys(listener);
            }
        });
    }

    private void loadJourneys(final BookingListener listener) {
        repository.searchFlights(getContactInfo().reference, getContactInfo().name, getContactInfo().note, new FlightService.SearchListener() {
            @Override
            public void onStart() {
                listener.onStarted();
            }

            @Override
            public void onResults(List list) {
                // A delivered result list clears the started flag set by start and replaces the
                // previous journeys rather than adding to them.
                started = false;
                journeys.clear();
                journeys.addAll(list);
            }

            @Override
            public void onEmpty() {
                listener.onComplete();
            }

            @Override
            public void onCancel() {
                listener.onCancelled();
            }

            @Override
            public void onFailure(OptionsError error) {
                listener.onError(error);
            }

            @Override
            public void onFinish() {
                listener.onEmpty();
            }
        });
    }

    public void cancel() {
        repository.clearCache();
    }

    public void open(final OpenListener listener) {
        // loading stays true until the service calls onLoading; an onResult error does not reset
        // it.
        loading = true;
        repository.setListener(new FlightService.FlightListener() {
            @Override
            public void onLoading() {
                loading = false;
                pending = true;
                listener.onOpened();
            }

            @Override
            public void onResult(ConfirmationError error) {
                listener.onOpenError(error);
            }
        });
    }

    public Leg getBooking() {
        return booking;
    }

    /**
     * Returns the first journey whose status equals the value given to setSelectedIndex, or null
     * when none matches or no search has delivered results.
     */
    public TripAction findSelectedJourney() {
        for (Object item : journeys) {
            TripAction model = (TripAction) item;
            if (model.status == selectedIndex) {
                return model;
            }
        }
        return null;
    }

    // Once set, the pending flag is never reset here.
    public boolean hasPendingAction() {
        // A journey marked cancelled turns the pending flag on; otherwise the flag keeps whatever
        // open or an earlier call left in it.
        for (Object item : journeys) {
            TripAction model = (TripAction) item;
            if (model.cancelled) {
                pending = true;
                break;
            }
        }
        return pending;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isStarted() {
        return started;
    }

    public void start(BookingListener listener) {
        started = true;
        fetchBooking(listener);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setContactInfo(String reference, String name, String note, String detail, String extra, String label) {
        contactInfo = new TwoLinesItemSingletons(reference, name, note, detail, extra, label);
    }

    public interface BookingListener {
        void onStarted();

        void onComplete();

        void onCancelled();

        void onError(OptionsError error);

        void onEmpty();
    }

    public interface OpenListener {
        void onOpened();

        void onOpenError(ConfirmationError error);
    }
}
