package shared.base.core.presentation;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.renrilor.android.R;
import com.renrilor.android.Renrilor;
import com.renrilor.android.models.CountryModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;

import shared.base.core.presentation.model.ApisData;

/**
 * Holds the passenger's travel-document data (APIS) for the form, loads it from and saves it to
 * the device, and gives the date ranges the form's date pickers allow. load and save do disk work
 * and run off the main thread.
 */
public class ApisDataPresenter {

    public interface ApisDataLoadListener {
        void onLoaded(ApisData apisData);
    }

    public interface ApisDataErrorListener {
        void onValidationError(String message);

        void onBackRequested();
    }

    /**
     * The date a picker opens on (month from 0, as DatePicker counts) and its limits in epoch
     * milliseconds, 0 for none.
     */
    public static final class DatePickerRange {
        public final int year;
        public final int month;
        public final int day;
        public final long minDate;
        public final long maxDate;

        DatePickerRange(LocalDate date, long minDate, long maxDate) {
            this.year = date.getYear();
            this.month = date.getMonthValue() - 1;
            this.day = date.getDayOfMonth();
            this.minDate = minDate;
            this.maxDate = maxDate;
        }
    }

    private static final String PREFERENCES = "apis_data";
    private static final String KEY_DATA = "apis_data";

    private final SharedPreferences preferences;
    private ApisData apisData = new ApisData();

    public ApisDataPresenter() {
        preferences = Renrilor.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public ApisData getApisData() {
        return apisData;
    }

    /**
     * Takes back the form's data kept over a recreation of the screen.
     */
    public void restore(@Nullable ApisData saved) {
        if (saved != null) {
            apisData = saved;
        }
    }

    /**
     * Reads the stored data (an empty form when none is stored) and hands it to the listener.
     */
    public void load(ApisDataLoadListener listener) {
        ApisData loaded = new ApisData();
        String stored = preferences.getString(KEY_DATA, null);
        if (stored != null) {
            try {
                fromJson(new JSONObject(stored), loaded);
            } catch (JSONException e) {
                loaded = new ApisData();
            }
        }
        apisData = loaded;
        listener.onLoaded(loaded);
    }

    /**
     * Stores the data when it is complete and asks to leave the form; otherwise reports what is
     * missing.
     */
    public void save(ApisDataErrorListener listener) {
        if (!canSave()) {
            listener.onValidationError("The travel document data is incomplete");
            return;
        }
        try {
            preferences.edit().putString(KEY_DATA, toJson(apisData).toString()).commit();
        } catch (JSONException e) {
            listener.onValidationError(e.getMessage());
            return;
        }
        listener.onBackRequested();
    }

    public void clearData() {
        preferences.edit().remove(KEY_DATA).commit();
        apisData = new ApisData();
    }

    /**
     * A typed field is valid when it holds more than blanks.
     */
    public boolean isValid(@Nullable String text) {
        return text != null && !text.trim().isEmpty();
    }

    /**
     * Every value of the form is set.
     */
    public boolean canSave() {
        return isValid(apisData.getFirstName()) && isValid(apisData.getLastName())
                && isValid(apisData.getDocumentId()) && apisData.getBirthLocalDate() != null
                && apisData.getValidLocalDate() != null && apisData.getBirthPlaceCountry() != null
                && apisData.getNationalityCountry() != null && apisData.getDocumentIssuerCountry() != null
                && apisData.getDocumentType() != null && apisData.getSalutation() != null
                && apisData.getGender() != null;
    }

    /**
     * The text of the chosen document type, 0 when none is chosen.
     */
    @StringRes
    public int documentTypeStringRes() {
        if (apisData.getDocumentType() == null) {
            return 0;
        }
        switch (apisData.getDocumentType()) {
            case ID_CARD:
                return R.string.module_apisdataform_text_value_doctype_id;
            case PASSPORT:
            default:
                return R.string.module_apisdataform_text_value_doctype_passport;
        }
    }

    /**
     * A birth date lies in the past: the picker ends today.
     */
    public DatePickerRange birthDateRange() {
        LocalDate today = LocalDate.now();
        LocalDate shown = apisData.getBirthLocalDate() != null ? apisData.getBirthLocalDate() : today;
        return new DatePickerRange(shown, 0, millis(today));
    }

    /**
     * A document must still be valid: the picker starts today.
     */
    public DatePickerRange validDateRange() {
        LocalDate today = LocalDate.now();
        LocalDate shown = apisData.getValidLocalDate() != null ? apisData.getValidLocalDate() : today;
        return new DatePickerRange(shown, millis(today), 0);
    }

    private static long millis(LocalDate date) {
        return date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static JSONObject toJson(ApisData data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("firstName", data.getFirstName());
        json.put("lastName", data.getLastName());
        json.put("documentId", data.getDocumentId());
        json.put("birthDate", data.getBirthLocalDate() != null ? data.getBirthLocalDate().toString() : null);
        json.put("validDate", data.getValidLocalDate() != null ? data.getValidLocalDate().toString() : null);
        json.put("birthPlace", country(data.getBirthPlaceCountry()));
        json.put("nationality", country(data.getNationalityCountry()));
        json.put("documentIssuer", country(data.getDocumentIssuerCountry()));
        json.put("documentType", data.getDocumentType() != null ? data.getDocumentType().name() : null);
        json.put("salutation", data.getSalutation() != null ? data.getSalutation().name() : null);
        json.put("gender", data.getGender() != null ? data.getGender().name() : null);
        return json;
    }

    private static void fromJson(JSONObject json, ApisData data) throws JSONException {
        data.setFirstName(json.optString("firstName", null));
        data.setLastName(json.optString("lastName", null));
        data.setDocumentId(json.optString("documentId", null));
        String birthDate = json.optString("birthDate", null);
        data.setBirthDate(birthDate != null ? LocalDate.parse(birthDate) : null);
        String validDate = json.optString("validDate", null);
        data.setValidDate(validDate != null ? LocalDate.parse(validDate) : null);
        data.setBirthPlace(country(json.optJSONObject("birthPlace")));
        data.setNationality(country(json.optJSONObject("nationality")));
        data.setDocumentIssuer(country(json.optJSONObject("documentIssuer")));
        String documentType = json.optString("documentType", null);
        data.setDocumentType(documentType != null ? ApisData.DocumentType.valueOf(documentType) : null);
        String salutation = json.optString("salutation", null);
        data.setSalutation(salutation != null ? ApisData.Salutation.valueOf(salutation) : null);
        String gender = json.optString("gender", null);
        data.setGender(gender != null ? ApisData.Gender.valueOf(gender) : null);
    }

    @Nullable
    private static JSONObject country(@Nullable CountryModel country) throws JSONException {
        if (country == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        json.put("code", country.countryCode);
        json.put("name", country.countryName);
        return json;
    }

    @Nullable
    private static CountryModel country(@Nullable JSONObject json) {
        return json != null ? new CountryModel(json.optString("code"), json.optString("name")) : null;
    }
}
