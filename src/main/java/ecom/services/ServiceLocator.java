package ecom.services;

import com.bravaren.api.EcomApi;

import account.AccountApi;
import booking.BookingApi;
import flight.FlightApi;

/**
 * Static pass-throughs to EcomApi.Companion. The singleton instance holds no state.
 */
public final class ServiceLocator {

    public static final ServiceLocator instance = new ServiceLocator();
    private ServiceLocator() {
    }

    public static final AccountApi getAccountApi() {
        return EcomApi.Companion.getAccountApi();
    }

    public static final FlightApi getFlightApi() {
        return EcomApi.Companion.getFlightApi();
    }

    public static final BookingApi getBookingApi() {
        return EcomApi.Companion.getBookingApi();
    }
}
