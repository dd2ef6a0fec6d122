package app.validation;

import com.bravaren.v2.app.core.domain.model.Airline;

/**
 * Tells whether a carrier code is one of the airline's own. Own flights carry the airline's badge
 * instead of an "operated by" line and are checked in through My Trips.
 */
public final class KeyValidator {

    private KeyValidator() {
    }

    /**
     * Exact, case-sensitive match against the own carrier codes; null is never valid.
     */
    public static boolean isValid(String carrierCode) {
        return carrierCode != null && Airline.BRAVAREN.getCodes().contains(carrierCode);
    }
}
