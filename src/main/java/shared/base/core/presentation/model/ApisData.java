/*
 * Holds the form's values in plain fields and copies them across a parcel so the form survives a
 * screen recreation. Each date and country has two views: the raw value, which the presenter
 * checks and stores, and display text. The parcel constructor and writeToParcel must handle the
 * eleven fields in the same order and with matching calls, so a new field goes in at the same
 * place in both.
 */
package shared.base.core.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrilor.android.models.CountryModel;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import app.core.id.LocaleHelper;

/**
 * The passenger's travel-document data (APIS) as the form edits it. Dates and countries are shown
 * as text: dates in the app locale's medium format, countries by name. Every value may be unset.
 */
public class ApisData implements Parcelable {

    /**
     * Stored by constant name in the presenter's JSON and parcelled as serialized enums, so
     * renaming a constant changes which stored values match it.
     */
    public enum Salutation {
        MR,
        MRS
    }

    public enum Gender {
        MALE,
        FEMALE
    }

    public enum DocumentType {
        PASSPORT,
        ID_CARD
    }

    private String firstName;
    private String lastName;
    private String documentId;
    private LocalDate birthDate;
    private LocalDate validDate;
    /**
     * Countries are kept whole so their code and name both survive storage; only the display
     * getters reduce them to the name.
     */
    private CountryModel birthPlace;
    private CountryModel nationality;
    private CountryModel documentIssuer;
    private DocumentType documentType;
    private Salutation salutation;
    private Gender gender;

    public ApisData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: strings through readString, every other
     * field through readSerializable, which also returns null for a field that was written as
     * null.
     */
    protected ApisData(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        documentId = in.readString();
        birthDate = (LocalDate) in.readSerializable();
        validDate = (LocalDate) in.readSerializable();
        birthPlace = (CountryModel) in.readSerializable();
        nationality = (CountryModel) in.readSerializable();
        documentIssuer = (CountryModel) in.readSerializable();
        documentType = (DocumentType) in.readSerializable();
        salutation = (Salutation) in.readSerializable();
        gender = (Gender) in.readSerializable();
    }

    /**
     * Parcelable requires this: the platform uses it to rebuild an ApisData, or an array of them,
     * from a parcel.
     */
    public static final Creator<ApisData> CREATOR = new Creator<ApisData>() {
        @Override
        public ApisData createFromParcel(Parcel in) {
            return new ApisData(in);
        }

        @Override
        public ApisData[] newArray(int size) {
            return new ApisData[size];
        }
    };

    /**
     * Every non-string field goes through writeSerializable, whose parameter is Serializable, so
     * LocalDate, the enums and CountryModel must stay Serializable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(documentId);
        dest.writeSerializable(birthDate);
        dest.writeSerializable(validDate);
        dest.writeSerializable(birthPlace);
        dest.writeSerializable(nationality);
        dest.writeSerializable(documentIssuer);
        dest.writeSerializable(documentType);
        dest.writeSerializable(salutation);
        dest.writeSerializable(gender);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The formatter is built on each call with the locale LocaleHelper gives at that moment, so
     * the text follows a change of app locale; an unset date gives null, not empty text.
     */
    private static String format(LocalDate date) {
        if (date == null) {
            return null;
        }
        return DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(LocaleHelper.getLocale()).format(date);
    }

    /**
     * Shows only the country's name; the code stays in the stored value.
     */
    private static String name(CountryModel country) {
        return country != null ? country.countryName : null;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getBirthDate() {
        return format(birthDate);
    }

    public LocalDate getBirthLocalDate() {
        return birthDate;
    }

    public void setBirthDate(LocalDate birthDate) {
        this.birthDate = birthDate;
    }

    /**
     * The month counts from 0 (January), as the date picker gives it.
     */
    public void setBirthDate(int year, int month, int dayOfMonth) {
        // month + 1 turns the picker's 0-based month into LocalDate's 1-based one: 0 becomes 1
        // (January) and 11 becomes 12. LocalDate.of throws DateTimeException for a day the month
        // lacks, e.g. day 31 with month 3 (April).
        this.birthDate = LocalDate.of(year, month + 1, dayOfMonth);
    }

    public String getValidDate() {
        return format(validDate);
    }

    public LocalDate getValidLocalDate() {
        return validDate;
    }

    public void setValidDate(LocalDate validDate) {
        this.validDate = validDate;
    }

    /**
     * The month counts from 0 (January), as the date picker gives it.
     */
    public void setValidDate(int year, int month, int dayOfMonth) {
        this.validDate = LocalDate.of(year, month + 1, dayOfMonth);
    }

    public String getBirthPlace() {
        return name(birthPlace);
    }

    public CountryModel getBirthPlaceCountry() {
        return birthPlace;
    }

    public void setBirthPlace(CountryModel birthPlace) {
        this.birthPlace = birthPlace;
    }

    public String getNationality() {
        return name(nationality);
    }

    public CountryModel getNationalityCountry() {
        return nationality;
    }

    public void setNationality(CountryModel nationality) {
        this.nationality = nationality;
    }

    public String getDocumentIssuer() {
        return name(documentIssuer);
    }

    public CountryModel getDocumentIssuerCountry() {
        return documentIssuer;
    }

    public void setDocumentIssuer(CountryModel documentIssuer) {
        this.documentIssuer = documentIssuer;
    }

    /**
     * Unlike dates and countries, the enums have no display getter; the presenter maps the
     * document type to its text.
     */
    public DocumentType getDocumentType() {
        return documentType;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    public Salutation getSalutation() {
        return salutation;
    }

    public void setSalutation(Salutation salutation) {
        this.salutation = salutation;
    }

    public Gender getGender() {
        return gender;
    }

    /**
     * There is no default gender: an unset one stays null, and the presenter's canSave refuses to
     * save until one is chosen.
     */
    public void setGender(Gender gender) {
        this.gender = gender;
    }
}
