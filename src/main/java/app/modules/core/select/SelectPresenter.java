/*
 * Builds the rows of a select list and hands them to a caller through a two-method callback.
 * create picks a subclass by the model's runtime type. loadItems calls that subclass's buildItems,
 * stores the rows where getItems reads them, then reports success or error unless onClose ran
 * first. The airport subclass blocks its thread on repository coroutines, so loadItems belongs off
 * the main thread.
 */
package app.modules.core.select;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bravaren.v2.app.core.domain.model.Airport;
import com.bravaren.v2.app.core.domain.model.AirportWithDistance;
import com.renrilor.android.R;
import com.renrilor.android.Renrilor;
import com.renrilor.android.models.AirportModel;
import com.renrilor.android.models.CountryModel;
import com.renrilor.android.presentation.adapter.FlyUpListAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.account.model.Failure;
import app.account.model.Result2;
import app.account.model.Success;
import app.airport.AirportsRepository;
import app.jalnomex.AirportErrorType;
import app.jalnomex.ErrorCode;
import app.core.id.LocaleHelper;
import app.di.ServiceProvider;
import app.modules.core.select.model.LocationSelectModel;
import app.modules.core.select.model.SelectModel;
import app.selfservice.ListItem;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import shared.base.core.presentation.model.CountrySelectItem;
import shared.base.core.presentation.model.DocumentTypeOption;
import shared.base.core.presentation.model.DocumentTypeSelectItem;

/**
 * Loads the rows of a select list (airports, countries or document types) off the main thread and
 * keeps them for the list. A list closed while loading gets no answer.
 */
public abstract class SelectPresenter {

    /**
     * Gets at most one call per loadItems: onSuccess after the rows are stored, or onError when
     * buildItems throws.
     */
    public interface Callback {
        void onSuccess();

        void onError();
    }

    /**
     * Both fields are volatile because loadItems writes them on a background thread while other
     * threads call getItems and onClose. items starts empty, so getItems before a successful load
     * returns an empty list.
     */
    private volatile List<ListItem> items = Collections.emptyList();
    private volatile boolean closed;

    /**
     * The presenter for the kind of list the model names.
     */
    public static SelectPresenter create(@NonNull SelectModel model) {
        // Model types are tested in this order; a model of none of the three kinds throws
        // IllegalArgumentException.
        if (model instanceof LocationSelectModel) {
            return new AirportSelectPresenter(ServiceProvider.INSTANCE.createAirportsRepository());
        }
        if (model instanceof CountrySelectItem) {
            return new CountrySelectPresenter();
        }
        if (model instanceof DocumentTypeSelectItem) {
            return new DocumentTypeSelectPresenter();
        }
        throw new IllegalArgumentException("No select list for " + model.getClass().getName());
    }

    /**
     * The rows to show; builds them on the calling thread.
     */
    protected abstract List<ListItem> buildItems(SelectModel model) throws Exception;

    /**
     * Runs on a background thread.
     */
    public void loadItems(SelectModel model, Callback callback) {
        List<ListItem> loaded;
        try {
            loaded = buildItems(model);
        } catch (Exception e) {
            if (!closed) {
                callback.onError();
            }
            return;
        }
        // Rows are stored even when the list was closed during the load; only the callback is held
        // back.
        items = loaded;
        if (!closed) {
            callback.onSuccess();
        }
    }

    public List<ListItem> getItems() {
        return items;
    }

    /**
     * Nothing resets closed, so after onClose no later load on this presenter reports to its
     * callback.
     */
    public void onClose() {
        closed = true;
    }

    /**
     * The airline's airports; with a device location and no preselected airport, the airports
     * near it come first. When the location permission was refused for good, a row leads to the
     * system settings.
     */
    static final class AirportSelectPresenter extends SelectPresenter implements LocationPermissionPresenter {

        private final AirportsRepository repository;
        /**
         * Written through setPermissionPermanentlyDenied and read by buildItems on the loading
         * thread, hence volatile.
         */
        private volatile boolean permissionPermanentlyDenied;

        AirportSelectPresenter(AirportsRepository repository) {
            this.repository = repository;
        }

        @Override
        public void setPermissionPermanentlyDenied(boolean denied) {
            permissionPermanentlyDenied = denied;
        }

        @Override
        protected List<ListItem> buildItems(SelectModel model) throws Exception {
            LocationSelectModel locationModel = (LocationSelectModel) model;
            List<ListItem> rows = new ArrayList<>();
            // The settings row heads the list only when the model uses location and the permission
            // was refused for good.
            if (locationModel.useLocation && permissionPermanentlyDenied) {
                rows.add(new FlyUpListAdapter.NotificationItem());
            }
            // Nearby search needs a location, location search switched on and no preselected
            // value. With selectedValue set, the list holds only the optional settings row and all
            // airports.
            if (locationModel.location != null && locationModel.locationSearchEnabled && locationModel.selectedValue == null) {
                // runBlocking bridges the suspend repository call into this blocking method and
                // holds the loading thread until the call returns.
                Result2<? extends List<AirportWithDistance>, ? extends ErrorCode> nearbyResult = BuildersKt.<Result2<? extends List<AirportWithDistance>, ? extends ErrorCode>>runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> repository.getNearbyAirports(locationModel.location.getLatitude(),
                                locationModel.location.getLongitude(), continuation));
                List<AirportWithDistance> nearby = Collections.emptyList();
                // A failed nearby lookup is not an error: nearby stays empty and no headers are
                // added, so the list shows all airports only.
                if (nearbyResult instanceof Success) {
                    nearby = value(nearbyResult);
                }
                // With two nearby airports the rows become the nearby header, those two airports,
                // the all-airports header, then the full list, in which the two appear again.
                if (!nearby.isEmpty()) {
                    rows.add(new FlyUpListAdapter.HeaderItem(R.string.nearby_airports_title, R.drawable.ic_plane_blue));
                    for (AirportWithDistance airport : nearby) {
                        rows.add(toModel(airport.getAirport()));
                    }
                    rows.add(new FlyUpListAdapter.HeaderItem(R.string.select_all_airports_title, R.drawable.ic_plane_grey));
                }
            }
            // Unlike the nearby call, a failure here throws from value, so loadItems reports
            // onError.
            List<Airport> airports = value(BuildersKt.<Result2<? extends List<Airport>, ? extends AirportErrorType>>runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> repository.getAirports(continuation)));
            for (Airport airport : airports) {
                rows.add(toModel(airport));
            }
            return rows;
        }

        private static AirportModel toModel(Airport airport) {
            return new AirportModel(airport.getName(), airport.getThreeLetterCode());
        }

        /**
         * Unwraps a Success; anything else is cast to Failure and becomes an IllegalStateException
         * carrying the failure's value.
         */
        private static <V> V value(Result2<V, ?> result) {
            if (result instanceof Success) {
                return ((Success<V>) result).getValue();
            }
            throw new IllegalStateException("Airports not loaded: " + ((Failure<?>) result).getValue());
        }
    }

    /**
     * Every country, by its name in the app's language.
     */
    static final class CountrySelectPresenter extends SelectPresenter {

        @Override
        protected List<ListItem> buildItems(SelectModel model) {
            Locale locale = LocaleHelper.getLocale();
            List<CountryModel> countries = new ArrayList<>();
            // One row per ISO 3166 two-letter code the JVM knows, each named by its display name
            // in the app locale.
            for (String code : Locale.getISOCountries()) {
                countries.add(new CountryModel(code, new Locale("", code).getDisplayCountry(locale)));
            }
            // A Collator for the same locale sorts the names by that language's rules rather than
            // by raw character codes.
            Collator collator = Collator.getInstance(locale);
            Collections.sort(countries, (a, b) -> collator.compare(a.countryName, b.countryName));
            // Copying into a new list gives the List<ListItem> type the method returns.
            return new ArrayList<>(countries);
        }
    }

    /**
     * The travel documents that are accepted: passport and identity card.
     */
    static final class DocumentTypeSelectPresenter extends SelectPresenter {

        @Override
        protected List<ListItem> buildItems(SelectModel model) {
            // Two rows in fixed order, passport first. Their labels come from the application
            // context's string resources at the time the rows are built.
            Context context = Renrilor.getAppContext();
            List<ListItem> rows = new ArrayList<>();
            rows.add(new DocumentTypeOption(context.getString(R.string.module_apisdataform_text_value_doctype_passport)));
            rows.add(new DocumentTypeOption(context.getString(R.string.module_apisdataform_text_value_doctype_id)));
            return rows;
        }
    }
}
