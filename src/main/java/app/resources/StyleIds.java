/*
 * Exposes style resource ids as public static int fields, set from R at class initialization and
 * listed in case-insensitive alphabetical order. Field names may differ from the style names in
 * case: defaultTheme holds R.style.DefaultTheme, while CustomizedDialogFragment keeps the style's
 * spelling.
 */
package app.resources;

import com.renrilor.android.R;

/**
 * Style ids, each read from R when this class is initialized.
 */
public abstract class StyleIds {
    public static int bottomSheetDialogTheme = R.style.BottomSheetDialogTheme;
    public static int calendarDay = R.style.CalendarDay;
    public static int calendarDayOnDarkIcon = R.style.CalendarDayOnDarkIcon;
    public static int calendarDayOnLightIcon = R.style.CalendarDayOnLightIcon;
    public static int CustomizedDialogFragment = R.style.CustomizedDialogFragment;
    public static int defaultTheme = R.style.DefaultTheme;
    /**
     * DialogAnimation and DialogAnimations are two different styles; the trailing s is the only
     * difference.
     */
    public static int DialogAnimation = R.style.DialogAnimation;
    public static int DialogAnimations = R.style.DialogAnimations;
    public static int messageDialogTheme = R.style.MessageDialogTheme;
    public static int standaloneTheme = R.style.StandaloneTheme;
    public static int subtitleStyleDefault = R.style.SubtitleStyleDefault;
    public static int switcherButton = R.style.SwitcherButton;
    public static int switcherButtonText = R.style.SwitcherButtonText;
    public static int textAppearanceButton = R.style.TextAppearanceButton;
    public static int textAppearanceCheckBoxLabel = R.style.TextAppearanceCheckBoxLabel;
    public static int textAppearanceInformation = R.style.TextAppearanceInformation;
    public static int textFieldTheme = R.style.TextFieldTheme;
    /**
     * Theme_Dialog_FullScreen keeps the underscores of the R field it copies.
     */
    public static int Theme_Dialog_FullScreen = R.style.Theme_Dialog_FullScreen;
    public static int titleStyleDefault = R.style.TitleStyleDefault;
}
