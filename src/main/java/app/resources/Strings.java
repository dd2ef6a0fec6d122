/*
 * Exposes string resource ids as public static int fields, each set from R at class initialization
 * and listed alphabetically. They are not final, so they are not compile-time constants.
 */
package app.resources;

import com.renrilor.android.R;

/**
 * String ids, each read from R when this class is initialized.
 */
public abstract class Strings {
    public static int passwordStrengthFair = R.string.password_strength_fair;
    public static int passwordStrengthGood = R.string.password_strength_good;
    /**
     * passwordStrengthNone is its own string, next to Fair, Good, Strong and Weak; these five
     * fields hold five distinct ids.
     */
    public static int passwordStrengthNone = R.string.password_strength_none;
    public static int passwordStrengthStrong = R.string.password_strength_strong;
    public static int passwordStrengthWeak = R.string.password_strength_weak;
    /**
     * The rentalCar fields run to the end of the class, each holding the string named like it in
     * snake case.
     */
    public static int rentalCarAirConditioning = R.string.rental_car_air_conditioning;
    public static int rentalCarBookingCode = R.string.rental_car_booking_code;
    public static int rentalCarDropOff = R.string.rental_car_drop_off;
    public static int rentalCarGetDirections = R.string.rental_car_get_directions;
    public static int rentalCarInfoNote = R.string.rental_car_info_note;
    public static int rentalCarManageBooking = R.string.rental_car_manage_booking;
    public static int rentalCarPickUp = R.string.rental_car_pick_up;
    public static int rentalCarTransmissionAutomatic = R.string.rental_car_transmission_automatic;
    public static int rentalCarTransmissionManual = R.string.rental_car_transmission_manual;
}
