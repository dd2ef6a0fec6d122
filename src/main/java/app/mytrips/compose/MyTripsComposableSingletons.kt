/*
 * Holds ready-made composable lambdas that draw the trips screen from fixed, hand-built data. One
 * lambda draws a header inside a lazy list item. The other four each build a
 * MyTripsData.LoadedData value and pass it to MyTripsDataContent with a freshly remembered list
 * state and callbacks that ignore their input. Together those four cover every combination of
 * having or lacking upcoming trips and recent trips. No state is shared between them, and they can
 * be invoked in any order.
 */
package app.mytrips.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.travel2.BookingTrackingInfo
import app.travel2.Destinations
import app.travel2.MyTripsData
import app.travel2.RecentTripUiModel
import app.travel2.RecentTripsUiModel
import app.travel2.UpcomingTripUiModel

/**
 * Because these lambdas are properties of an object, each one is created once when the object is
 * first accessed. After that, every caller gets the same instance instead of building a new lambda
 * on each composition.
 */
object MyTripsComposableSingletons {
    /**
     * The LazyItemScope receiver means this lambda can only be invoked inside an item block of a
     * lazy list. The padding adds 4 dp at the start and end and 40 dp at the top, with none at the
     * bottom, so the header sits well below whatever item comes before it.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = @Composable { showRecentTripsHeader(Modifier.padding(start = 4.dp, top = 40.dp, end = 4.dp)) }

    /**
     * Draws the fullest case: one upcoming trip plus two year groups of recent trips. The first
     * group has two trips and the second has one, so the recent section shows three trips under
     * two year headings.
     */
    val lambda2: @Composable () -> Unit = @Composable {
        // After data and listState, eleven callbacks follow by position, and only the seventh and
        // eleventh take two parameters. Kotlin allows these unnamed arguments after named ones
        // only when data and listState are the first two parameters of MyTripsDataContent.
        // Reordering that signature would stop this compiling or bind each lambda to a different
        // callback.
        MyTripsDataContent(data =
            // Sample data with some upcoming and recent trips
            MyTripsData.LoadedData(
                null,
                false,
                upcomingTrips = listOf(
                    UpcomingTripUiModel(
                        tripId = "UPCOMING123",
                        deviceCode = null,
                        bookingCode = "DEFAULT",
                        lastName = "Mustermann",
                        firstName = "Max",
                        isLoading = false,
                        mainDestination = Destinations("Hamburg", listOf("")),
                        trackingInfo = BookingTrackingInfo(
                            travelProgram = "EW_BASIC",
                            products = "BASIC",
                            gatewayNumber = "H",
                            systemCode = "SYS_1N",
                            serviceGroupCode = "EW",
                        ),
                        isSingleLeg = false,
                        dateRangeLabel = "3 Mar. 2050",
                        dateRangeLabelAccessibility = "6 Mar. 2050",
                        isUpcomingCruise = true,
                        airTrips = null,
                        carTrips = null,
                        emptyList(),
                        emptyList(),
                    ),
                ),
                recentTripsGroupedByYear = listOf(
                    RecentTripsUiModel(
                        year = "2022",
                        trips = listOf(
                            RecentTripUiModel(
                                tripId = "RECENT123",
                                deviceCode = null,
                                bookingCode = "DEFAULT",
                                lastName = "Mustermann",
                                firstName = "Max",
                                isLoading = false,
                                mainDestination = Destinations("Palma de Mallorca", listOf("")),
                                trackingInfo = BookingTrackingInfo(
                                    travelProgram = "EW_BASIC",
                                    products = "BASIC",
                                    gatewayNumber = "H",
                                    systemCode = "SYS_1N",
                                    serviceGroupCode = "EW",
                                ),
                                isSingleLeg = false,
                                dateRangeLabel = "1 Jan. 2022 - 15 Jan. 2022",
                            ),
                            RecentTripUiModel(
                                tripId = "RECENT456",
                                deviceCode = null,
                                bookingCode = "DEFAULT",
                                lastName = "Mustermann",
                                firstName = "Max",
                                isLoading = false,
                                mainDestination = Destinations("Lisbon", listOf("")),
                                trackingInfo = BookingTrackingInfo(
                                    travelProgram = "EW_BASIC",
                                    products = "BASIC",
                                    gatewayNumber = "H",
                                    systemCode = "SYS_1N",
                                    serviceGroupCode = "EW",
                                ),
                                isSingleLeg = false,
                                dateRangeLabel = "18 Feb. 2022 - 5 Mar. 2022",
                            ),
                        ),
                    ),
                    RecentTripsUiModel(
                        year = "2021",
                        trips = listOf(
                            RecentTripUiModel(
                                tripId = "RECENT789",
                                deviceCode = null,
                                bookingCode = "DEFAULT",
                                lastName = "Mustermann",
                                firstName = "Max",
                                isLoading = false,
                                mainDestination = Destinations("Rome", listOf("")),
                                trackingInfo = BookingTrackingInfo(
                                    travelProgram = "EW_BASIC",
                                    products = "BASIC",
                                    gatewayNumber = "H",
                                    systemCode = "SYS_1N",
                                    serviceGroupCode = "EW",
                                ),
                                isSingleLeg = false,
                                dateRangeLabel = "1 Jan. 2021 - 15 Jan. 2021",
                            ),
                        ),
                    ),
                ),
            ), listState = rememberLazyListState(),
            // Callbacks do nothing here
            {  }, {  }, {  }, {  }, {  }, {  }, { _, _ ->  }, {  }, {  }, {  }, { _, _ ->  })
    }

    /**
     * Draws one upcoming trip with an empty list of recent year groups. This exercises how
     * MyTripsDataContent lays out the screen when the recent section has nothing to show.
     */
    val lambda3: @Composable () -> Unit = @Composable {
        // The upcoming trip here is built with the same fields as in lambda2. The two trailing
        // emptyList() arguments come after named ones, which compiles only while they sit in their
        // own parameter positions in UpcomingTripUiModel. Editing one copy of this trip does not
        // change the other.
        MyTripsDataContent(data =
            // Sample data with only upcoming trips
            MyTripsData.LoadedData(
                null,
                false,
                upcomingTrips = listOf(
                    UpcomingTripUiModel(
                        tripId = "UPCOMING123",
                        deviceCode = null,
                        bookingCode = "DEFAULT",
                        lastName = "Mustermann",
                        firstName = "Max",
                        isLoading = false,
                        mainDestination = Destinations("Hamburg", listOf("")),
                        trackingInfo = BookingTrackingInfo(
                            travelProgram = "EW_BASIC",
                            products = "BASIC",
                            gatewayNumber = "H",
                            systemCode = "SYS_1N",
                            serviceGroupCode = "EW",
                        ),
                        isSingleLeg = false,
                        dateRangeLabel = "3 Mar. 2050",
                        dateRangeLabelAccessibility = "6 Mar. 2050",
                        isUpcomingCruise = true,
                        airTrips = null,
                        carTrips = null,
                        emptyList(),
                        emptyList(),
                    ),
                ),
                recentTripsGroupedByYear = emptyList(),
            ), listState = rememberLazyListState(),
            // Callbacks do nothing here
            {  }, {  }, {  }, {  }, {  }, {  }, { _, _ ->  }, {  }, {  }, {  }, { _, _ ->  })
    }

    /**
     * The mirror of lambda3. It has no upcoming trips and a single year group that holds exactly
     * one recent trip, the smallest non-empty recent section.
     */
    val lambda4: @Composable () -> Unit = @Composable {
        // rememberLazyListState is called inside each lambda, so each call site keeps its own
        // scroll position. That position survives recomposition but is not shared with the other
        // lambdas.
        MyTripsDataContent(data =
            // Sample data with only recent trips
            MyTripsData.LoadedData(
                null,
                false,
                upcomingTrips = emptyList(),
                recentTripsGroupedByYear = listOf(
                    RecentTripsUiModel(
                        year = "2022",
                        trips = listOf(
                            RecentTripUiModel(
                                tripId = "RECENT123",
                                deviceCode = null,
                                bookingCode = "DEFAULT",
                                lastName = "Mustermann",
                                firstName = "Max",
                                isLoading = false,
                                mainDestination = Destinations("Palma de Mallorca", listOf("")),
                                trackingInfo = BookingTrackingInfo(
                                    travelProgram = "EW_BASIC",
                                    products = "BASIC",
                                    gatewayNumber = "H",
                                    systemCode = "SYS_1N",
                                    serviceGroupCode = "EW",
                                ),
                                isSingleLeg = false,
                                dateRangeLabel = "1 Jan. 2022 - 15 Jan. 2022",
                            ),
                        ),
                    ),
                ),
            ), listState = rememberLazyListState(),
            // Callbacks do nothing here
            {  }, {  }, {  }, {  }, {  }, {  }, { _, _ ->  }, {  }, {  }, {  }, { _, _ ->  })
    }

    /**
     * Both lists are empty, which shows what MyTripsDataContent renders when the loaded data
     * contains no trips at all.
     */
    val lambda5: @Composable () -> Unit = @Composable {
        // This is the only call that also passes a modifier, and it is named.
        // Modifier.fillMaxWidth() makes the content span the full width offered by its parent,
        // while the other calls rely on whatever default MyTripsDataContent declares.
        MyTripsDataContent(data =
            // Sample data without any trips
            MyTripsData.LoadedData(
                null,
                false,
                upcomingTrips = emptyList(),
                recentTripsGroupedByYear = emptyList(),
            ), listState = rememberLazyListState(),
            // Callbacks do nothing here
            {  }, {  }, {  }, {  }, {  }, {  }, { _, _ ->  }, {  }, {  }, {  }, { _, _ ->  },
            modifier = Modifier.fillMaxWidth())
    }
}
