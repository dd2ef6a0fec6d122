/*
 * Exposes plurals resource ids as public static int fields, set from R at class initialization and
 * listed alphabetically. A plurals id is read with a quantity, as in
 * Resources.getQuantityString(id, count).
 */
package app.resources;

import com.renrilor.android.R;

/**
 * Plurals ids, each read from R when this class is initialized.
 */
public abstract class PluralResources {
    public static int adults = R.plurals.adults;
    public static int adultsOnly = R.plurals.adults_only;
    public static int adultsWithOthers = R.plurals.adults_with_others;
    public static int baggageCount = R.plurals.baggage_count;
    public static int children = R.plurals.children;
    /**
     * children and childrenCount, like infants and infantsCount, are separate resources; pick by
     * the exact name.
     */
    public static int childrenCount = R.plurals.children_count;
    public static int daysDifference = R.plurals.days_difference;
    public static int doorCount = R.plurals.door_count;
    public static int hours = R.plurals.hours;
    public static int infants = R.plurals.infants;
    public static int infantsCount = R.plurals.infants_count;
    public static int minutes = R.plurals.minutes;
    public static int passengers = R.plurals.passengers;
}
