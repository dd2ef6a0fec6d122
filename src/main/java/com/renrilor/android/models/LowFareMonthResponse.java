/*
 * Holds one month of per-day lowest fares and indexes them by date.
 */
package com.renrilor.android.models;

import com.squareup.moshi.Json;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.threeten.bp.LocalDate;

public class LowFareMonthResponse {

    List<LowFareResponse> days;

    /**
     * Builds a new HashMap on every call. If two entries share a date, the later one in the list
     * wins. A null days list throws NullPointerException.
     */
    public Map<LocalDate, LowFareResponse> daysMap() {
        final Map<LocalDate, LowFareResponse> result = new HashMap<>();
        for (LowFareResponse day: days) {
            result.put(day.date, day);
        }
        return result;
    }

    public static class LowFareResponse {

        public LocalDate date;

        public BigDecimal price;

        @Json(name = "pricefmt")
        public String formattedPrice;

        public String promotionCode;

        public String formattedPriceNoDiscount;

        public String currency;
    }
}
