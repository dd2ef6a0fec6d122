/*
 * Holds one traveller's document data and turns it into a JavaScript snippet that a web page can
 * run to fill its scan form fields. getJavascript escapes text values, reduces country strings to
 * a short code with getLanguageCodeFromSavedCountry, and formats dates as zero-padded day, month
 * and year. The generated script defines a fill function and calls it only when the page has a
 * document-number field that is still empty. The nested enums supply the form's document code and
 * parse gender from a letter or an enum name.
 */
package com.renrilor.android.models.pojo;

import java.util.Locale;

import org.threeten.bp.LocalDate;

public class PersonalDocument {

    /**
     * title drives the title radio buttons and gender drives the gender buttons, independently of
     * each other.
     */
    public Gender title;
    public String firstName;
    public String lastName;
    public LocalDate dateOfBirth;
    public String placeOfBirth;
    public String nationality;
    public Gender gender;
    public DocumentType documentType;
    public String documentNumber;
    public String countryOfIssue;
    public LocalDate expiryDate;

    public PersonalDocument(Gender title,
                            String firstName,
                            String lastName,
                            LocalDate dateOfBirth,
                            String placeOfBirth,
                            String nationality,
                            Gender gender,
                            DocumentType documentType,
                            String documentNumber,
                            String countryOfIssue,
                            LocalDate expiryDate) {
        this.title = title;
        this.firstName = firstName;
        this.lastName = lastName;
        this.dateOfBirth = dateOfBirth;
        this.placeOfBirth = placeOfBirth;
        this.nationality = nationality;
        this.gender = gender;
        this.documentType = documentType;
        this.documentNumber = documentNumber;
        this.countryOfIssue = countryOfIssue;
        this.expiryDate = expiryDate;
    }

    /**
     * Returns the part before the first underscore. Failing that, it returns the first three
     * characters when the string is longer than two, or else both characters. Null or shorter
     * input, or an empty result, gives null. For example, "de_DE" gives "de", "DEU1" gives "DEU"
     * and "AT" gives "AT".
     */
    public static String getLanguageCodeFromSavedCountry(String savedCountry) {
        String countryCode = "";

        if (savedCountry != null && savedCountry.length() >= 2) {
            if(savedCountry.contains("_")) {
                countryCode = savedCountry.substring(0, savedCountry.indexOf("_"));
            } else if(savedCountry.length() > 2) {
                countryCode = savedCountry.substring(0, 3);
            } else {
                countryCode = savedCountry.substring(0, 2);
            }
        }

        return countryCode.isEmpty() ? null : countryCode;
    }

    // escapes a value for use inside a single-quoted JavaScript string
    private static String escapeJavascript(String value) {
        // Null passes through, and String.format then writes the text null into the script.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added for quotes are not doubled
        // again. For example, O'Neil becomes O\'Neil.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    public String getJavascript() {
        // The positional indexes %1$ to %13$ match the thirteen arguments in order. documentType,
        // dateOfBirth and expiryDate must be non-null, or this throws NullPointerException. A
        // birth date of 5 March 1990 fills day "05", month "03" and year "1990". Title and gender
        // clicks are added only for MALE or FEMALE, so UNDEFINED or null adds none.
        return String.format(Locale.GERMANY,
                "javascript: function fill_document_details() {" +
                        (title == Gender.MALE ? "$('.scan_title_male_1').click();" : "") +
                        (title == Gender.FEMALE ? "$('.scan_title_female_1').click();" : "") +
                        (gender == Gender.MALE ? "$('.scan_gender_male_1').click();" : "") +
                        (gender == Gender.FEMALE ? "$('.scan_gender_female_1').click();" : "") +
                        "$('.scan_firstname_1').val('%1$s');" +
                        "$('.scan_lastname_1').val('%2$s');" +
                        "$('.scan_identificationnumber_1').val('%3$s');" +
                        "window.Renrilor.Apis.triggerSelectList('scan_identificationmedium_1','%4$s');" +
                        "window.Renrilor.Apis.triggerSelectList('scan_issuecountry_1','%5$s');" +
                        "window.Renrilor.Apis.triggerSelectList('scan_nationality_1','%6$s');" +
                        "window.Renrilor.Apis.triggerSelectList('scan_country_1','%7$s');" +
                        "$('.scan_birthday_1').val('%8$02d');" +
                        "$('.scan_birthmonth_1').val('%9$02d');" +
                        "$('.scan_birthyear_1').val('%10$04d');" +
                        "$('.scan_expiryday_1').val('%11$02d');" +
                        "$('.scan_expirymonth_1').val('%12$02d');" +
                        "$('.scan_expiryyear_1').val('%13$04d');" +
                        "}" +
                        " if($('.scan_identificationnumber_1').length > 0 && ($('.scan_identificationnumber_1').val() === undefined" +
                        "  || $('.scan_identificationnumber_1').val() === '')) { fill_document_details(); }",
                escapeJavascript(firstName),
                escapeJavascript(lastName),
                escapeJavascript(documentNumber),
                documentType.getCode(),
                escapeJavascript(getLanguageCodeFromSavedCountry(countryOfIssue)),
                escapeJavascript(getLanguageCodeFromSavedCountry(nationality)),
                escapeJavascript(getLanguageCodeFromSavedCountry(placeOfBirth)),
                dateOfBirth.getDayOfMonth(),
                dateOfBirth.getMonthValue(),
                dateOfBirth.getYear(),
                expiryDate.getDayOfMonth(),
                expiryDate.getMonthValue(),
                expiryDate.getYear()
        );
    }

    /**
     * Each constant carries the code that is passed to the page's identification-medium select
     * list.
     */
    public enum DocumentType {
        VISA("V"),
        PASSPORT("P"),
        ID("ID"),
        OTHER("");

        private final String code;

        DocumentType(String code) {
            this.code = code;
        }

        public String getCode() {
            return this.code;
        }
    }

    public enum Gender {
        MALE,
        FEMALE,
        UNDEFINED;

        /**
         * Only uppercase 'M' and 'F' are recognized. Any other char, including lowercase, gives
         * UNDEFINED.
         */
        public static Gender parse(char genderChar) {
            switch (genderChar) {
                case 'M':
                    return MALE;
                case 'F':
                    return FEMALE;
                default:
                    return UNDEFINED;
            }
        }

        /**
         * valueOf needs the exact constant name, so "MALE" parses, while "male" or null falls back
         * to UNDEFINED.
         */
        public static Gender parse(String genderString) {
            Gender gender;
            try {
                gender = Gender.valueOf(genderString);
            } catch(NullPointerException | IllegalArgumentException e) {
                gender = UNDEFINED;
            }

            return gender;
        }
    }
}
