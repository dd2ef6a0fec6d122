/*
 * Holds int values under fixed field names. resA through resAlt are int literals written into this
 * class, while each named field below them reads one R.color entry when Colors is first
 * initialized. Every field is public, static and non-final, so any class can reassign it, and
 * later readers see the new value rather than the original.
 */
package app.resources;

import com.renrilor.android.R;

public abstract class Colors {
    /**
     * The literals ascend from resA through resAlt, across blocks too. In this first block the
     * steps are uneven: resD 2131099715 to resE 2131099717 skips one value, and resF to resG skips
     * three.
     */
    public static int resA = 2131099711;
    public static int resB = 2131099713;
    public static int resC = 2131099714;
    public static int resD = 2131099715;
    public static int resE = 2131099717;
    public static int resF = 2131099718;
    public static int resG = 2131099722;
    public static int resH = 2131099723;
    public static int resI = 2131099724;
    public static int resJ = 2131099725;

    /**
     * resK to resT are ten consecutive literals, 2131099796 through 2131099805, so resT minus resK
     * is 9.
     */
    public static int resK = 2131099796;
    public static int resL = 2131099797;
    public static int resM = 2131099798;
    public static int resN = 2131099799;
    public static int resO = 2131099800;
    public static int resP = 2131099801;
    public static int resQ = 2131099802;
    public static int resR = 2131099803;
    public static int resS = 2131099804;
    public static int resT = 2131099805;

    /**
     * resU and resV are adjacent, and resW skips one value after resV.
     */
    public static int resU = 2131100272;
    public static int resV = 2131100273;
    public static int resW = 2131100275;

    /**
     * resX and resY are adjacent, resZ sits four above resY, and resAlt below is the largest of
     * these literals.
     */
    public static int resX = 2131100279;
    public static int resY = 2131100280;
    public static int resZ = 2131100284;

    public static int resAlt = 2131100297;

    /**
     * Listed alphabetically. Each field copies the R.color entry whose snake_case name matches its
     * camelCase name; for example, buttonTextGhostPressed reads R.color.button_text_ghost_pressed.
     */
    public static int accent = R.color.accent;
    public static int badgeBackground = R.color.badge_background;
    public static int betweenDatesBackground = R.color.between_dates_background;
    public static int buttonTextDefault = R.color.button_text_default;
    public static int buttonTextGhostPressed = R.color.button_text_ghost_pressed;
    public static int buttonTextInformation = R.color.button_text_information;
    public static int buttonTextPrimary = R.color.button_text_primary;
    public static int calendarDayDisabled = R.color.calendar_day_disabled;
    public static int calendarDayEnabled = R.color.calendar_day_enabled;
    public static int calendarDayOnIcon = R.color.calendar_day_on_icon;
    public static int cancellation = R.color.cancellation;
    public static int customTabsSecondaryToolbar = R.color.custom_tabs_secondary_toolbar;
    public static int customTabsToolbar = R.color.custom_tabs_toolbar;
    public static int dayBackground = R.color.day_background;
    public static int dayText = R.color.day_text;
    public static int dialogButtonAccent = R.color.dialog_button_accent;
    public static int dialogButtonAccentAlternate = R.color.dialog_button_accent_alternate;
    public static int dialogButtonDefault = R.color.dialog_button_default;
    public static int disabledBackground = R.color.disabled_background;
    public static int error = R.color.error;
    public static int errorSnackbarColor = R.color.error_snackbar_color;
    public static int footerBackground = R.color.footer_background;
    public static int hintColor = R.color.hint_color;
    public static int hintText = R.color.hint_text;
    public static int importantMessageBackground = R.color.important_message_background;
    public static int info = R.color.info;
    public static int infoLink = R.color.info_link;
    public static int linkText = R.color.link_text;
    public static int lowestFareText = R.color.lowest_fare_text;
    public static int menuItemDefault = R.color.menu_item_default;
    public static int menuItemRemove = R.color.menu_item_remove;
    public static int passwordStrengthFair = R.color.password_strength_fair;
    public static int passwordStrengthGood = R.color.password_strength_good;
    public static int passwordStrengthInactive = R.color.password_strength_inactive;
    public static int passwordStrengthNone = R.color.password_strength_none;
    public static int passwordStrengthStrong = R.color.password_strength_strong;
    public static int passwordStrengthWeak = R.color.password_strength_weak;
    public static int selectedDayText = R.color.selected_day_text;
    public static int statusArrived = R.color.status_arrived;
    public static int statusCancelled = R.color.status_cancelled;
    public static int statusCancelledAccent = R.color.status_cancelled_accent;
    public static int statusChanged = R.color.status_changed;
    /**
     * This statusDefault is read from R.color. Drawables has its own statusDefault read from
     * R.drawable, so the class prefix decides which value a caller gets.
     */
    public static int statusDefault = R.color.status_default;
    public static int statusOnTime = R.color.status_on_time;
    public static int statusOnTimeTitle = R.color.status_on_time_title;
    public static int statusTimesCleared = R.color.status_times_cleared;
    public static int success = R.color.success;
    public static int surface = R.color.surface;
    public static int tabHeaderBackground = R.color.tab_header_background;
    public static int textDisabled = R.color.text_disabled;
    public static int textEnabled = R.color.text_enabled;
    public static int textSecondary = R.color.text_secondary;
    public static int timeChange = R.color.time_change;
    public static int unavailableDayText = R.color.unavailable_day_text;
    public static int warning = R.color.warning;
    public static int warningSnackbarColor = R.color.warning_snackbar_color;
    public static int webViewStatusBar = R.color.web_view_status_bar;
}
