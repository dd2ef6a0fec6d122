package ecom.services;

import com.bravaren.api.EcomApi;

import app.account.api.AccountApi;
import api.fares.SolvaBexApi;
import station.network.StationApi;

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

    public static final StationApi getFlightApi() {
        return EcomApi.Companion.getFlightApi();
    }

    public static final SolvaBexApi getBookingApi() {
        return EcomApi.Companion.getBookingApi();
    }
}
