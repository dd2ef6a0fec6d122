/*
 * Supplies the date formatters and the Moshi instance used by Api's Retrofit services. buildMoshi
 * registers adapters for qualified dates, two-decimal money values and payment options, plus two
 * date adapters from another package. Dates marked @ShortLocalDate or @FullLocalDate are read and
 * written with the matching formatter. Payment options are converted between the flat
 * PaymentOptionJson shape and a PaymentOption subclass chosen by the int paymentType, with the
 * locale read once when buildMoshi runs.
 */
package com.renrilor.android.network;

import app.core.id.LocaleHelper;

import com.bravaren.v2.feature.mytrips.data.model.LocalDateTimeApiAdapter;
import com.bravaren.v2.feature.mytrips.data.model.UtcOffsetDateTimeAdapter;
import com.renrilor.android.models.CreditCardPaymentOption;
import com.renrilor.android.models.InvoicePaymentOption;
import com.renrilor.android.models.PaymentOption;
import com.renrilor.android.models.PaypalPaymentOption;
import com.renrilor.android.models.TorraVikOption;
import com.renrilor.android.models.VoucherPaymentOption;
import com.renrilor.android.network.model.PaymentOptionJson;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.ToJson;

import logging.Logger2;
import logging.LoggerFactory;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public abstract class ApiAdapter {

    /**
     * Four-digit year, month and day joined by dashes, with no time part.
     */
    public static final DateTimeFormatter shortDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /**
     * The same date, a space, then a 24-hour time with seconds.
     */
    public static final DateTimeFormatter fullDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Like fullDateFormatter with a trailing offset, where X accepts Z for UTC, so callers append
     * Z to offset-less strings before parsing.
     */
    public static final DateTimeFormatter offsetDateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ssX");

    /**
     * Moshi tries adapters in the order they are added; each call builds a new instance and reads
     * the current locale at that moment.
     */
    public static Moshi buildMoshi() {
        return new Moshi.Builder()
                .add(new ShortDate())
                .add(new FullDate())
                .add(new BigDecimalAdapter())
                .add(new PaymentMethodAdapter(LocaleHelper.getLocale()))
                .add(new UtcOffsetDateTimeAdapter())
                .add(new LocalDateTimeApiAdapter())
                .build();
    }

    private static class ShortDate {

        @FromJson
        @ShortLocalDate
        LocalDate fromJson(String dateString) {
            // A string that does not match yyyy-MM-dd exactly throws a DateTimeParseException.
            return LocalDate.parse(dateString, shortDateFormatter);
        }

        @ToJson
        String toJson(@ShortLocalDate LocalDate date) {
            return date.format(shortDateFormatter);
        }

    }

    /**
     * Marks a LocalDate to use shortDateFormatter; RUNTIME retention is needed because Moshi finds
     * qualifier annotations by reflection.
     */
    @JsonQualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ShortLocalDate {
    }

    /**
     * Marks a LocalDate to use fullDateFormatter; it needs RUNTIME retention for the same reason.
     */
    @JsonQualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface FullLocalDate {
    }

    private static class FullDate {

        @FromJson
        @FullLocalDate
        LocalDate fromJson(String dateString) {
            // The input must contain both date and time; the time of day is checked but dropped
            // from the resulting LocalDate.
            return LocalDate.parse(dateString, fullDateFormatter);
        }

        @ToJson
        String toJson(@FullLocalDate LocalDate date) {
            return date.format(fullDateFormatter);
        }

    }

    @JsonQualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface BigDecimalAnnotation {
    }

    private static class BigDecimalAdapter {

        @FromJson
        @BigDecimalAnnotation
        BigDecimal fromJson(JsonReader jr) throws IOException {
            // The value is read as a string, so both JSON numbers and quoted numbers are accepted,
            // then rounded half up to two decimals: 12.345 becomes 12.35 and 12.344 becomes 12.34;
            // non-numeric text throws NumberFormatException.
            return new BigDecimal(jr.nextString()).setScale(2, RoundingMode.HALF_UP);
        }

        @ToJson
        String toJson(@BigDecimalAnnotation BigDecimal decimal) {
            // toPlainString avoids exponent notation, so a value of 1E+3 is written as the string
            // 1000.
            return decimal.toPlainString();
        }
    }

    /**
     * Converts payment options in both directions; the locale decides how voucher amounts are
     * formatted on read and parsed on write.
     */
    public static class PaymentMethodAdapter {

        private final Locale locale;

        private final Logger2 logger = LoggerFactory.getLogger();

        PaymentMethodAdapter(Locale locale) {
            this.locale = locale;
        }

        @FromJson
        PaymentOption fromJson(PaymentOptionJson pMethodJson) {

            // paymentType selects the subclass: 5 voucher, 2 TorraVikOption, 1 and 6 to 9 credit
            // card, 3 PayPal, 4 invoice. Each branch copies only the fields that type uses.
            switch (pMethodJson.paymentType) {

                case 5: {

                    VoucherPaymentOption pMethod = new VoucherPaymentOption();

                    pMethod.paymentType = pMethodJson.paymentType;
                    pMethod.currency = pMethodJson.currency;
                    // the voucher amount is always shown as a negative value
                    pMethod.voucherAmount = "-" + String.format(locale, "%.02f", Math.abs(pMethodJson.voucherAmount));
                    pMethod.voucherNumber = pMethodJson.voucherNumber;

                    return pMethod;
                }

                case 2: {

                    TorraVikOption pMethod = new TorraVikOption();

                    pMethod.paymentType = pMethodJson.paymentType;
                    pMethod.cardHolder = pMethodJson.cardHolder;
                    pMethod.iban = pMethodJson.iban;

                    return pMethod;
                }

                case 1:
                case 6:
                case 7:
                case 8:
                case 9: {

                    CreditCardPaymentOption pMethod = new CreditCardPaymentOption();

                    pMethod.paymentType = pMethodJson.paymentType;
                    pMethod.cardHolder = pMethodJson.cardHolder;
                    pMethod.number = pMethodJson.number;

                    return pMethod;
                }

                case 3: {

                    PaypalPaymentOption pMethod = new PaypalPaymentOption();

                    pMethod.paymentType = pMethodJson.paymentType;

                    return pMethod;
                }

                case 4: {

                    InvoicePaymentOption pMethod = new InvoicePaymentOption();

                    pMethod.paymentType = pMethodJson.paymentType;
                    pMethod.accountHolder = pMethodJson.accountHolder;

                    return pMethod;
                }

                default: {
                    // Unknown types are logged at info level, and the caller receives null for
                    // that option.
                    logger.logInfo(0, null, "pMethod NULL type = " + pMethodJson.paymentType, ApiAdapter.class.getName());
                    return null;
                }
            }
        }

        @ToJson
        PaymentOptionJson toJson(PaymentOption pMethod) {

            // Only paymentType is copied in every case; the other fields are filled per type, and
            // type 3 or an unknown type carries the type alone.
            PaymentOptionJson pMethodJson = new PaymentOptionJson();

            pMethodJson.paymentType = pMethod.paymentType;

            switch (pMethodJson.paymentType) {

                case 2: {
                    // The cast requires the object's class to match its paymentType; a mismatch
                    // throws ClassCastException.
                    TorraVikOption pOption = (TorraVikOption) pMethod;
                    pMethodJson.cardHolder = pOption.cardHolder;
                    pMethodJson.iban = pOption.iban;
                    break;
                }

                case 1:
                case 6:
                case 7:
                case 8:
                case 9: {
                    CreditCardPaymentOption pOption = (CreditCardPaymentOption) pMethod;
                    pMethodJson.cardHolder = pOption.cardHolder;
                    pMethodJson.number = pOption.number;
                    break;
                }

                case 4: {
                    InvoicePaymentOption pOption = (InvoicePaymentOption) pMethod;
                    pMethodJson.accountHolder = pOption.accountHolder;
                    break;
                }

                case 5: {
                    VoucherPaymentOption pOption = (VoucherPaymentOption) pMethod;
                    pMethodJson.paymentType = pOption.paymentType;
                    pMethodJson.currency = pOption.currency;
                    try {
                        // Parsing uses the same locale as fromJson, so -12,50 in a German locale
                        // reads back as -12.5 and keeps its minus sign.
                        pMethodJson.voucherAmount = NumberFormat.getInstance(locale).parse(pOption.voucherAmount).floatValue();
                    } catch (ParseException e) {
                        // Rethrown as an unchecked exception because toJson declares no checked
                        // exceptions.
                        throw new NumberFormatException(e.getMessage());
                    }
                    pMethodJson.voucherNumber = pOption.voucherNumber;
                    break;
                }

                default: {
                    break;
                }
            }

            return pMethodJson;
        }
    }
}
