/*
 * Exposes layout resource ids as public static int fields, each set from R when the class is
 * initialized. The fields are not final, so they are not compile-time constants: Java code cannot
 * use them as switch case labels, and every use reads the field at run time. The class is abstract
 * and holds only these fields, listed in case-insensitive alphabetical order.
 */
package app.resources;

import com.renrilor.android.R;

/**
 * Layout resource ids by the names the code reads, each set from the generated R.
 */
public abstract class LayoutIds {
    /**
     * Field names mix snake case, camel case and upper case. Each holds the layout whose name is
     * the field written in snake case, so this field keeps the resource name unchanged.
     */
    public static int activity_app_bar_stub = R.layout.activity_app_bar_stub;
    /**
     * activityStandaloneFragment holds R.layout.activity_standalone_fragment.
     */
    public static int activityStandaloneFragment = R.layout.activity_standalone_fragment;
    public static int alphabet_letter_list_heading = R.layout.alphabet_letter_list_heading;
    public static int animationLayout = R.layout.animation_layout;
    public static int banner = R.layout.banner;
    public static int boardingPassFragment = R.layout.boarding_pass_fragment;
    public static int bookingBannerView = R.layout.booking_banner_view;
    public static int bottom_sheet_lottie = R.layout.bottom_sheet_lottie;
    public static int calendarMonthHeader = R.layout.calendar_month_header;
    public static int calendarWeek = R.layout.calendar_week;
    /**
     * The three cancel2 layouts and cancelAlternativeOptionView are four separate resources.
     * cancel2VoucherAlternativeOptionView and cancelAlternativeOptionView differ only in their
     * prefix.
     */
    public static int cancel2VoucherAlternativeOptionView = R.layout.cancel2_voucher_alternative_option_view;
    public static int cancel2VoucherOptionConfirmationView = R.layout.cancel2_voucher_option_confirmation_view;
    public static int cancel2VoucherSuccessView = R.layout.cancel2_voucher_success_view;
    public static int cancelAlternativeOptionView = R.layout.cancel_alternative_option_view;
    public static int cardText = R.layout.card_text;
    public static int cardTwoImageText = R.layout.card_two_image_text;
    public static int categoryBulletPoint = R.layout.category_bullet_point;
    public static int categoryRemark = R.layout.category_remark;
    public static int categoryTitle = R.layout.category_title;
    public static int checkBoxRow = R.layout.check_box_row;
    public static int constraintContent = R.layout.constraint_content;
    /**
     * constraintTabPager, constraintTabPagerButton, secondaryTabPager and tabPager each point to a
     * layout of their own.
     */
    public static int constraintTabPager = R.layout.constraint_tab_pager;
    public static int constraintTabPagerButton = R.layout.constraint_tab_pager_button;
    public static int constraintTextImageDivider = R.layout.constraint_text_image_divider;
    public static int constraintWebView = R.layout.constraint_web_view;
    public static int contactDataFragment = R.layout.contact_data_fragment;
    public static int customTextField = R.layout.custom_text_field;
    public static int dayPriceItem = R.layout.day_price_item;
    public static int destinationInfoContent = R.layout.destination_info_content;
    public static int divider_id = R.layout.divider_id;
    public static int flightDateTime = R.layout.flight_date_time;
    public static int flightDateView = R.layout.flight_date_view;
    public static int flightForm = R.layout.flight_form;
    /**
     * The two fragment_select fields keep the resource names as they are. fragmentDestinationInfo
     * is the camel case form of fragment_destination_info.
     */
    public static int fragment_select_flight_date = R.layout.fragment_select_flight_date;
    public static int fragment_select_passengers = R.layout.fragment_select_passengers;
    public static int fragmentDestinationInfo = R.layout.fragment_destination_info;
    public static int frameLayout = R.layout.frame_layout;
    /**
     * This field is upper case but not final, like the rest. HEADER_BOTTOM_CURVE holds
     * R.layout.header_bottom_curve, and IMPORTANT_MESSAGE and TAB_HEADER follow the same rule.
     */
    public static int HEADER_BOTTOM_CURVE = R.layout.header_bottom_curve;
    public static int IMPORTANT_MESSAGE = R.layout.important_message;
    public static int journeyButtons = R.layout.journey_buttons;
    public static int journeyOptions = R.layout.journey_options;
    public static int journeySearch = R.layout.journey_search;
    public static int legalInfo = R.layout.legal_info;
    public static int message = R.layout.message;
    public static int monthSectionHeader = R.layout.month_section_header;
    public static int nestedForm = R.layout.nested_form;
    public static int notificationField = R.layout.notification_field;
    public static int page_indicator = R.layout.page_indicator;
    public static int passengerInfoWindows = R.layout.passenger_info_windows;
    public static int recyclerList = R.layout.recycler_list;
    public static int scrollForm = R.layout.scroll_form;
    public static int secondaryTabPager = R.layout.secondary_tab_pager;
    public static int sources = R.layout.sources;
    public static int stepItem = R.layout.step_item;
    /**
     * TAB_HEADER and tabHeaderButton name different layouts, tab_header and tab_header_button.
     */
    public static int TAB_HEADER = R.layout.tab_header;
    public static int tabHeaderButton = R.layout.tab_header_button;
    public static int tabPager = R.layout.tab_pager;
    public static int textGuidelines = R.layout.text_guidelines;
    public static int textWithDivider = R.layout.text_with_divider;
    /**
     * textWithDividerAlt is a separate layout from textWithDivider: text_with_divider_alt.
     */
    public static int textWithDividerAlt = R.layout.text_with_divider_alt;
    public static int three_text_custom_view_grid = R.layout.three_text_custom_view_grid;
    public static int three_text_start_optional = R.layout.three_text_start_optional;
    public static int toolbarList = R.layout.toolbar_list;
    public static int toolbarScreen = R.layout.toolbar_screen;
    public static int two_text_view_grid = R.layout.two_text_view_grid;
    /**
     * This field is last in alphabetical order; a new field goes in its sorted place.
     */
    public static int web_view_lottie = R.layout.web_view_lottie;
}
