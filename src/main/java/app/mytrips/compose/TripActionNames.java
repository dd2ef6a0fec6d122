/*
 * Singleton holder whose static getter returns the fixed action name addTrip; the private
 * constructor leaves INSTANCE as the only instance.
 */
package app.mytrips.compose;

public final class TripActionNames {

    public static final TripActionNames INSTANCE;
    private static final String ADD_TRIP = "addTrip";


    public static String getActionName() {
        return ADD_TRIP;
    }

    private TripActionNames() {
    }

    static {
        TripActionNames actionNames = new TripActionNames();
        INSTANCE = actionNames;
    }
}
