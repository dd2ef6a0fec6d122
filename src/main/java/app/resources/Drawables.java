/*
 * Holds int values under fixed field names in two kinds. The res-prefixed fields are literals
 * written into this class, in an upper-case letter series resUA to resUZ and a lower-case series
 * resLa to resLz, where each letter has a bare field plus numbered variants. The named fields
 * after them each read one R.drawable entry when Drawables initializes. Every field is public,
 * static and non-final, so any class can overwrite a value, and every later read anywhere sees the
 * change.
 */
package app.resources;

import com.renrilor.android.R;

public abstract class Drawables {
    /**
     * Each upper-case letter has three literals: the bare name, suffix 0 and suffix 1. Across the
     * res section the values sort by run: lower-case bare, then upper-case bare, lower-case suffix
     * 0, upper-case suffix 0, lower-case suffix 1, upper-case suffix 1, and last lower-case suffix
     * 2. For resUA that puts 2131230925 in the upper bare run, 2131230986 in the upper suffix-0
     * run and 2131231057 in the upper suffix-1 run.
     */
    public static int resUA = 2131230925;
    public static int resUA0 = 2131230986;
    public static int resUA1 = 2131231057;

    /**
     * The bare upper-case values rise by exactly one per letter, from resUA 2131230925 to resUZ
     * 2131230950, so resUB is resUA plus 1.
     */
    public static int resUB = 2131230926;
    public static int resUB0 = 2131230987;
    public static int resUB1 = 2131231058;

    /**
     * resUC0 is 2131230989, two above resUB0 2131230987, while most neighbouring suffix-0 values
     * differ by one. resUW0 makes the same two-step jump from resUV0.
     */
    public static int resUC = 2131230927;
    public static int resUC0 = 2131230989;
    public static int resUC1 = 2131231059;

    public static int resUD = 2131230928;
    public static int resUD0 = 2131230990;
    public static int resUD1 = 2131231060;

    public static int resUE = 2131230929;
    public static int resUE0 = 2131230991;
    public static int resUE1 = 2131231061;

    public static int resUF = 2131230930;
    public static int resUF0 = 2131230992;
    public static int resUF1 = 2131231062;

    public static int resUG = 2131230931;
    public static int resUG0 = 2131230993;
    public static int resUG1 = 2131231063;

    public static int resUH = 2131230932;
    public static int resUH0 = 2131230994;
    public static int resUH1 = 2131231064;

    /**
     * resUI1 is 2131231069, five above resUH1 2131231064. Suffix-1 values before it rise by one
     * per letter, and those after it rise by one or two.
     */
    public static int resUI = 2131230933;
    public static int resUI0 = 2131230995;
    public static int resUI1 = 2131231069;

    public static int resUJ = 2131230934;
    public static int resUJ0 = 2131230996;
    public static int resUJ1 = 2131231070;

    public static int resUK = 2131230935;
    public static int resUK0 = 2131230997;
    public static int resUK1 = 2131231071;

    public static int resUL = 2131230936;
    public static int resUL0 = 2131230998;
    public static int resUL1 = 2131231073;

    public static int resUM = 2131230937;
    public static int resUM0 = 2131230999;
    public static int resUM1 = 2131231074;

    public static int resUN = 2131230938;
    public static int resUN0 = 2131231000;
    public static int resUN1 = 2131231075;

    public static int resUO = 2131230939;
    public static int resUO0 = 2131231001;
    public static int resUO1 = 2131231076;

    public static int resUP = 2131230940;
    public static int resUP0 = 2131231002;
    public static int resUP1 = 2131231077;

    public static int resUQ = 2131230941;
    public static int resUQ0 = 2131231003;
    public static int resUQ1 = 2131231079;

    public static int resUR = 2131230942;
    public static int resUR0 = 2131231004;
    public static int resUR1 = 2131231081;

    public static int resUS = 2131230943;
    public static int resUS0 = 2131231005;
    public static int resUS1 = 2131231083;

    public static int resUT = 2131230944;
    public static int resUT0 = 2131231006;
    public static int resUT1 = 2131231084;

    public static int resUU = 2131230945;
    public static int resUU0 = 2131231007;
    public static int resUU1 = 2131231085;

    public static int resUV = 2131230946;
    public static int resUV0 = 2131231008;
    public static int resUV1 = 2131231087;

    public static int resUW = 2131230947;
    public static int resUW0 = 2131231010;
    public static int resUW1 = 2131231088;

    public static int resUX = 2131230948;
    public static int resUX0 = 2131231011;
    public static int resUX1 = 2131231090;

    public static int resUY = 2131230949;
    public static int resUY0 = 2131231012;
    public static int resUY1 = 2131231091;

    /**
     * resUZ 2131230950 ends the bare upper-case run and sits directly below resLa0 2131230951. In
     * the same way, resUZ0 2131231013 sits just below resLa1, and resUZ1 2131231092 just below
     * resLa2.
     */
    public static int resUZ = 2131230950;
    public static int resUZ0 = 2131231013;
    public static int resUZ1 = 2131231092;

    /**
     * resLa through resLt each carry four literals: the bare name and suffixes 0, 1 and 2. resLu
     * through resLz further down carry only the first three, so no suffix-2 field exists for those
     * six letters.
     */
    public static int resLa = 2131230826;
    public static int resLa0 = 2131230951;
    public static int resLa1 = 2131231014;
    public static int resLa2 = 2131231093;

    public static int resLb = 2131230827;
    public static int resLb0 = 2131230952;
    public static int resLb1 = 2131231015;
    public static int resLb2 = 2131231094;

    public static int resLc = 2131230828;
    public static int resLc0 = 2131230953;
    public static int resLc1 = 2131231016;
    public static int resLc2 = 2131231095;

    public static int resLd = 2131230829;
    public static int resLd0 = 2131230954;
    public static int resLd1 = 2131231020;
    public static int resLd2 = 2131231096;

    /**
     * The bare lower-case values step unevenly: resLd 2131230829 to resLe 2131230831 skips one
     * value, and larger gaps follow, such as resLi 2131230848 to resLj 2131230866.
     */
    public static int resLe = 2131230831;
    public static int resLe0 = 2131230955;
    public static int resLe1 = 2131231021;
    public static int resLe2 = 2131231097;

    public static int resLf = 2131230839;
    public static int resLf0 = 2131230956;
    public static int resLf1 = 2131231023;
    public static int resLf2 = 2131231098;

    public static int resLg = 2131230840;
    public static int resLg0 = 2131230957;
    public static int resLg1 = 2131231024;
    public static int resLg2 = 2131231117;

    public static int resLh = 2131230845;
    public static int resLh0 = 2131230958;
    public static int resLh1 = 2131231025;
    public static int resLh2 = 2131231118;

    public static int resLi = 2131230848;
    public static int resLi0 = 2131230959;
    public static int resLi1 = 2131231026;
    public static int resLi2 = 2131231129;

    public static int resLj = 2131230866;
    public static int resLj0 = 2131230960;
    public static int resLj1 = 2131231027;
    public static int resLj2 = 2131231130;

    public static int resLk = 2131230867;
    public static int resLk0 = 2131230961;
    public static int resLk1 = 2131231031;
    public static int resLk2 = 2131231131;

    public static int resLl = 2131230869;
    public static int resLl0 = 2131230962;
    public static int resLl1 = 2131231032;
    public static int resLl2 = 2131231146;

    public static int resLm = 2131230892;
    public static int resLm0 = 2131230963;
    public static int resLm1 = 2131231033;
    public static int resLm2 = 2131231147;

    public static int resLn = 2131230902;
    public static int resLn0 = 2131230964;
    public static int resLn1 = 2131231035;
    public static int resLn2 = 2131231149;

    public static int resLo = 2131230904;
    public static int resLo0 = 2131230965;
    public static int resLo1 = 2131231042;
    public static int resLo2 = 2131231161;

    public static int resLp = 2131230906;
    public static int resLp0 = 2131230966;
    public static int resLp1 = 2131231044;
    public static int resLp2 = 2131231164;

    public static int resLq = 2131230907;
    public static int resLq0 = 2131230967;
    public static int resLq1 = 2131231045;
    public static int resLq2 = 2131231165;

    public static int resLr = 2131230908;
    public static int resLr0 = 2131230968;
    public static int resLr1 = 2131231046;
    public static int resLr2 = 2131231166;

    public static int resLs = 2131230912;
    public static int resLs0 = 2131230969;
    public static int resLs1 = 2131231047;
    public static int resLs2 = 2131231167;

    /**
     * resLt2 2131231209 is the largest literal in the class, 42 above resLs2 2131231167. resLt0
     * also jumps, landing eight above resLs0.
     */
    public static int resLt = 2131230918;
    public static int resLt0 = 2131230977;
    public static int resLt1 = 2131231048;
    public static int resLt2 = 2131231209;

    /**
     * From resLu on, each lower-case letter has only the bare, 0 and 1 literals. Their bare values
     * from resLt to resLz are consecutive, 2131230918 through 2131230924.
     */
    public static int resLu = 2131230919;
    public static int resLu0 = 2131230978;
    public static int resLu1 = 2131231049;

    public static int resLv = 2131230920;
    public static int resLv0 = 2131230979;
    public static int resLv1 = 2131231050;

    /**
     * resLw0 skips one value after resLv0, and resLy0 skips one after resLx0. The other suffix-0
     * steps nearby are one.
     */
    public static int resLw = 2131230921;
    public static int resLw0 = 2131230981;
    public static int resLw1 = 2131231052;

    public static int resLx = 2131230922;
    public static int resLx0 = 2131230982;
    public static int resLx1 = 2131231054;

    public static int resLy = 2131230923;
    public static int resLy0 = 2131230984;
    public static int resLy1 = 2131231055;

    /**
     * resLz, resLz0 and resLz1 sit exactly one below resUA, resUA0 and resUA1, closing each
     * lower-case run just before the matching upper-case run.
     */
    public static int resLz = 2131230924;
    public static int resLz0 = 2131230985;
    public static int resLz1 = 2131231056;

    /**
     * From here, each named field reads at class initialization the R.drawable entry whose
     * snake_case form matches its camelCase name; for example, airportLeadingIcon reads
     * R.drawable.airport_leading_icon.
     */
    public static int actionIcon = R.drawable.action_icon;
    public static int airportLeadingIcon = R.drawable.airport_leading_icon;
    public static int airportTrailingIcon = R.drawable.airport_trailing_icon;
    public static int alternateModeIcon = R.drawable.alternate_mode_icon;
    public static int alternativeCardTrailingIcon = R.drawable.alternative_card_trailing_icon;
    public static int appUpdatePlaceholder = R.drawable.app_update_placeholder;
    public static int articleCardIcon = R.drawable.article_card_icon;
    public static int articleImageFallback = R.drawable.article_image_fallback;
    public static int bagTag = R.drawable.bag_tag;
    public static int bagTagHeaderImage = R.drawable.bag_tag_header_image;
    public static int bagTagIcon = R.drawable.bag_tag_icon;
    public static int boardingPass = R.drawable.boarding_pass;
    public static int bookingCodeButtonIcon = R.drawable.booking_code_button_icon;
    public static int buttonEndIcon = R.drawable.button_end_icon;
    public static int buttonLoadingAnimation = R.drawable.button_loading_animation;
    public static int buttonPrimaryBackground = R.drawable.button_primary_background;
    public static int buttonPrimaryDisabledBackground = R.drawable.button_primary_disabled_background;
    public static int buttonSecondaryBackground = R.drawable.button_secondary_background;
    public static int buttonSecondaryDisabledBackground = R.drawable.button_secondary_disabled_background;
    public static int calendarDayOutbound = R.drawable.calendar_day_outbound;
    public static int calendarDayReturn = R.drawable.calendar_day_return;
    public static int calendarDaySameDay = R.drawable.calendar_day_same_day;
    public static int calendarDaySelectedOutbound = R.drawable.calendar_day_selected_outbound;
    public static int calendarDaySelectedReturn = R.drawable.calendar_day_selected_return;
    public static int callCenterButtonIcon = R.drawable.call_center_button_icon;
    public static int callCenterIcon = R.drawable.call_center_icon;
    public static int cancelledBookingIllustration = R.drawable.cancelled_booking_illustration;
    public static int cardTrailingIcon = R.drawable.card_trailing_icon;
    public static int checkBoxDefault = R.drawable.check_box_default;
    public static int checkBoxInactive = R.drawable.check_box_inactive;
    public static int checkInAvailableIcon = R.drawable.check_in_available_icon;
    public static int checkInCountdownIcon = R.drawable.check_in_countdown_icon;
    public static int checkInPreCountdownIcon = R.drawable.check_in_pre_countdown_icon;
    /**
     * chevron and chevronIcon are separate fields reading different entries, R.drawable.chevron
     * and R.drawable.chevron_icon.
     */
    public static int chevron = R.drawable.chevron;
    public static int chevronIcon = R.drawable.chevron_icon;
    public static int clearTextIcon = R.drawable.clear_text_icon;
    public static int collapseImageIcon = R.drawable.collapse_image_icon;
    public static int defaultActionIcon = R.drawable.default_action_icon;
    public static int defaultSupportIcon = R.drawable.default_support_icon;
    public static int defaultToggleIconWhenDefault = R.drawable.default_toggle_icon_when_default;
    public static int defaultToggleIconWhenNotDefault = R.drawable.default_toggle_icon_when_not_default;
    public static int departureDateIcon = R.drawable.departure_date_icon;
    public static int departureLabel = R.drawable.departure_label;
    public static int departureLabelSelected = R.drawable.departure_label_selected;
    public static int destinationImagePlaceholder = R.drawable.destination_image_placeholder;
    public static int dialogIcon = R.drawable.dialog_icon;
    public static int emptyCaseImage = R.drawable.empty_case_image;
    public static int emptyCaseImagePlaceholder = R.drawable.empty_case_image_placeholder;
    public static int errorIcon = R.drawable.error_icon;
    public static int errorIllustration = R.drawable.error_illustration;
    public static int errorSnackbarIcon = R.drawable.error_snackbar_icon;
    public static int expandImageIcon = R.drawable.expand_image_icon;
    public static int externalLinkIcon = R.drawable.external_link_icon;
    public static int flightSeparator = R.drawable.flight_separator;
    public static int googleWalletIcon = R.drawable.google_wallet_icon;
    public static int headerBannerIcon = R.drawable.header_banner_icon;
    /**
     * headerImagePlaceholder and headerPlaceholderImage differ only in word order, yet they read
     * two different R.drawable entries.
     */
    public static int headerImagePlaceholder = R.drawable.header_image_placeholder;
    public static int headerPlaceholderImage = R.drawable.header_placeholder_image;
    public static int hint = R.drawable.hint;
    /**
     * ic_back through ic_notification, and later image_info, status_running and
     * vector_directions_plane_32, keep the entry's snake_case name as the field name, so a search
     * by camelCase name misses them.
     */
    public static int ic_back = R.drawable.ic_back;
    public static int ic_check_black_24 = R.drawable.ic_check_black_24;
    public static int ic_close = R.drawable.ic_close;
    public static int ic_external = R.drawable.ic_external;
    public static int ic_notification = R.drawable.ic_notification;
    public static int icAirConditioning = R.drawable.ic_air_conditioning;
    public static int icBaggage = R.drawable.ic_baggage;
    public static int icBike = R.drawable.ic_bike;
    public static int icCalendar = R.drawable.ic_calendar;
    public static int icCarDoor = R.drawable.ic_car_door;
    public static int icChildBaggage = R.drawable.ic_child_baggage;
    public static int icContact = R.drawable.ic_contact;
    public static int icContactData = R.drawable.ic_contact_data;
    public static int icDropOffBag12Kg = R.drawable.ic_drop_off_bag12_kg;
    public static int icDropOffBag23Kg = R.drawable.ic_drop_off_bag23_kg;
    public static int icDropOffBag32Kg = R.drawable.ic_drop_off_bag32_kg;
    public static int icFaq = R.drawable.ic_faq;
    public static int icFeedback = R.drawable.ic_feedback;
    public static int icFlightCancelled = R.drawable.ic_flight_cancelled;
    public static int icFlightStatus = R.drawable.ic_flight_status;
    public static int icGolf = R.drawable.ic_golf;
    public static int icInbound = R.drawable.ic_inbound;
    public static int icInfoBadge = R.drawable.ic_info_badge;
    public static int icLanguageSettings = R.drawable.ic_language_settings;
    public static int icLargeCabinBag = R.drawable.ic_large_cabin_bag;
    public static int icLegal = R.drawable.ic_legal;
    public static int icManageAccount = R.drawable.ic_manage_account;
    public static int icNews = R.drawable.ic_news;
    public static int icOutbound = R.drawable.ic_outbound;
    public static int icPaymentMethod = R.drawable.ic_payment_method;
    /**
     * icPaymentType1 through icPaymentType9 are nine separate fields reading ic_payment_type1 to
     * ic_payment_type9. This class offers no indexed lookup over them.
     */
    public static int icPaymentType1 = R.drawable.ic_payment_type1;
    public static int icPaymentType2 = R.drawable.ic_payment_type2;
    public static int icPaymentType3 = R.drawable.ic_payment_type3;
    public static int icPaymentType4 = R.drawable.ic_payment_type4;
    public static int icPaymentType5 = R.drawable.ic_payment_type5;
    public static int icPaymentType6 = R.drawable.ic_payment_type6;
    public static int icPaymentType7 = R.drawable.ic_payment_type7;
    public static int icPaymentType8 = R.drawable.ic_payment_type8;
    public static int icPaymentType9 = R.drawable.ic_payment_type9;
    public static int icPet = R.drawable.ic_pet;
    public static int icPrivacyToggles = R.drawable.ic_privacy_toggles;
    public static int icRemove = R.drawable.ic_remove;
    public static int icRentalCar = R.drawable.ic_rental_car;
    public static int icShare = R.drawable.ic_share;
    public static int icSki = R.drawable.ic_ski;
    public static int icSmallCabinBag = R.drawable.ic_small_cabin_bag;
    public static int icSportEquipment = R.drawable.ic_sport_equipment;
    public static int icSportWeapon = R.drawable.ic_sport_weapon;
    public static int icTransmission = R.drawable.ic_transmission;
    public static int image_info = R.drawable.image_info;
    public static int imagePlaceholder = R.drawable.image_placeholder;
    public static int importantMessageIcon = R.drawable.important_message_icon;
    public static int importantMessageIllustration = R.drawable.important_message_illustration;
    public static int inboundFlightIcon = R.drawable.inbound_flight_icon;
    public static int inboundTravelPeriodIcon = R.drawable.inbound_travel_period_icon;
    public static int includedIcon = R.drawable.included_icon;
    public static int infoIcon = R.drawable.info_icon;
    public static int infoLinkIcon = R.drawable.info_link_icon;
    public static int irregularityIcon = R.drawable.irregularity_icon;
    public static int journeyBackground = R.drawable.journey_background;
    public static int journeyFooterBackground = R.drawable.journey_footer_background;
    public static int landing = R.drawable.landing;
    public static int leadingIcon = R.drawable.leading_icon;
    public static int legSeparator = R.drawable.leg_separator;
    public static int linkIcon = R.drawable.link_icon;
    public static int listTextFieldIcon = R.drawable.list_text_field_icon;
    public static int loadingIcon = R.drawable.loading_icon;
    public static int loginHeaderButtonIcon = R.drawable.login_header_button_icon;
    public static int lostOrDamagedIcon = R.drawable.lost_or_damaged_icon;
    public static int menuIcon = R.drawable.menu_icon;
    public static int menuItemTrailingIcon = R.drawable.menu_item_trailing_icon;
    public static int moreInfoLinkIcon = R.drawable.more_info_link_icon;
    public static int multipleDestinationImagesPlaceholder = R.drawable.multiple_destination_images_placeholder;
    public static int navigationIcon = R.drawable.navigation_icon;
    public static int nearbyAirportsLoadingIcon = R.drawable.nearby_airports_loading_icon;
    public static int notificationIcon = R.drawable.notification_icon;
    public static int notificationsOptIn = R.drawable.notifications_opt_in;
    public static int notIncludedIcon = R.drawable.not_included_icon;
    public static int outboundFlightIcon = R.drawable.outbound_flight_icon;
    public static int outboundTravelPeriodIcon = R.drawable.outbound_travel_period_icon;
    public static int packageSearchIllustration = R.drawable.package_search_illustration;
    public static int passengerIcon = R.drawable.passenger_icon;
    public static int primaryActionIcon = R.drawable.primary_action_icon;
    public static int radioFrameChecked = R.drawable.radio_frame_checked;
    public static int radioFrameUnchecked = R.drawable.radio_frame_unchecked;
    public static int readOnlyEndIcon = R.drawable.read_only_end_icon;
    public static int rebookFlightIcon = R.drawable.rebook_flight_icon;
    public static int refundToMoneyIcon = R.drawable.refund_to_money_icon;
    public static int refundToVoucherIcon = R.drawable.refund_to_voucher_icon;
    public static int rentalCarGeneralInfoImage = R.drawable.rental_car_general_info_image;
    public static int returnDateIcon = R.drawable.return_date_icon;
    public static int returnLabel = R.drawable.return_label;
    public static int returnLabelSelected = R.drawable.return_label_selected;
    public static int sepaLogo = R.drawable.sepa_logo;
    public static int serviceCategoryOne = R.drawable.service_category_one;
    public static int serviceCategoryThree = R.drawable.service_category_three;
    public static int serviceCategoryTwo = R.drawable.service_category_two;
    public static int shortcutBoardingPassIcon = R.drawable.shortcut_boarding_pass_icon;
    public static int shortcutBookingIcon = R.drawable.shortcut_booking_icon;
    public static int shortcutMyFlightsIcon = R.drawable.shortcut_my_flights_icon;
    public static int singleDestinationImagePlaceholder = R.drawable.single_destination_image_placeholder;
    public static int status_running = R.drawable.status_running;
    public static int statusAlternate = R.drawable.status_alternate;
    /**
     * This statusDefault reads R.drawable.status_default and is distinct from
     * Colors.statusDefault, which reads R.color.status_default.
     */
    public static int statusDefault = R.drawable.status_default;
    public static int statusLoading = R.drawable.status_loading;
    public static int stepBackgroundActive = R.drawable.step_background_active;
    public static int stepBackgroundInactive = R.drawable.step_background_inactive;
    /**
     * stopoverIcon and stopOverIcon differ only in the case of one letter, yet they read two
     * different entries, stopover_icon and stop_over_icon.
     */
    public static int stopoverIcon = R.drawable.stopover_icon;
    public static int stopOverIcon = R.drawable.stop_over_icon;
    public static int swapIconDisabled = R.drawable.swap_icon_disabled;
    public static int swapIconEnabled = R.drawable.swap_icon_enabled;
    public static int takeoff = R.drawable.takeoff;
    public static int teaserDefaultHeaderImage = R.drawable.teaser_default_header_image;
    public static int topBarIcon = R.drawable.top_bar_icon;
    public static int trailingIcon = R.drawable.trailing_icon;
    public static int trainVoucherIcon = R.drawable.train_voucher_icon;
    public static int twoLinesItemIcon = R.drawable.two_lines_item_icon;
    public static int vector_directions_plane_32 = R.drawable.vector_directions_plane_32;
    public static int warningSnackbarIcon = R.drawable.warning_snackbar_icon;
    public static int ratingStarLayers = R.drawable.rating_star_layers;
}
