/*
 * Exposes the account, station and fare APIs as static getters, each forwarding to the matching
 * getter on EcomApi.Companion.
 */
package ecom.services;

import com.bravaren.api.EcomApi;

import app.account.api.AccountApi;
import api.fares.SolvaBexApi;
import station.network.StationApi;

public final class ServiceLocator {

    public static final ServiceLocator instance = new ServiceLocator();
    /**
     * The private constructor leaves instance as the only object, though the static getters need
     * no instance.
     */
    private ServiceLocator() {
    }

    public static final AccountApi getAccountApi() {
        return EcomApi.Companion.getAccountApi();
    }

    public static final StationApi getStationApi() {
        return EcomApi.Companion.getStationApi();
    }

    public static final SolvaBexApi getSolvaBexApi() {
        return EcomApi.Companion.getSolvaBexApi();
    }
}
