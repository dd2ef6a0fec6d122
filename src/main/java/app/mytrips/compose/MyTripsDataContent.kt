/*
 * Shows the loaded My Trips data as one lazy list: one empty-state card when there are neither
 * upcoming nor recent trips, and otherwise upcoming trip cards with an add-trip button (or an
 * alternate empty card), followed by recent trips grouped under year headers. It also runs a
 * notification opt-in flow. The opt-in card under the first upcoming trip either launches the
 * system permission request or shows a settings alert. Confirming that alert opens the app
 * settings and sets a flag. A lifecycle observer reads that flag on the next onStart and hides the
 * alert. Every user action is forwarded to the caller's lambdas, with the tapped trip model bound
 * in.
 */
package app.mytrips.compose

import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.permissions.PermissionNames
import app.bookingdetails.compose.MenuEvent
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import app.resources.R
import app.theme.AppColors
import app.theme.AppTypography
import app.travel2.MyTripsData
import app.travel2.Trip
import app.travel2.UpcomingTripUiModel
import app.ui.compose.EwTextButton as AppTextButton
import app.ui.compose.WithLifecycleObserver

/**
 * Holds no trip state of its own; only the dialog and permission flags live here, and they are
 * kept with rememberSaveable so they survive configuration changes and saved-state restoration.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalPermissionsApi::class)
@Composable
internal fun MyTripsDataContent(
    data: MyTripsData.LoadedData,
    lazyListState: LazyListState,
    onAddTripClick: () -> Unit,
    onLoginClick: () -> Unit,
    onTripClick: (Trip) -> Unit,
    onCheckInQuickActionClick: (UpcomingTripUiModel) -> Unit,
    onBoardingPassQuickActionClick: (UpcomingTripUiModel) -> Unit,
    onIrregQuickActionClick: (UpcomingTripUiModel) -> Unit,
    onImportantMessageQuickActionClick: (UpcomingTripUiModel, Int) -> Unit,
    onTravelPlanQuickActionClick: (UpcomingTripUiModel) -> Unit,
    onRefreshData: () -> Unit,
    openAppDetailsSettings: () -> Unit,
    onMenuClick: (MenuEvent, Trip) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read both by the dialog block below and by each opt-in card's checked value, so the card
    // stays checked while the alert is on screen.
    val settingsAlertVisible = rememberSaveable { mutableStateOf(false) }
    // Separates a return from the settings screen from any other onStart, such as coming back from
    // the background, so an unrelated start does not close the alert.
    val settingsOpened = rememberSaveable { mutableStateOf(false) }
    // remember keeps a single observer instance across recompositions; it captures the two state
    // holders above, which are also remembered.
    val lifecycleObserver = remember {
        object : DefaultLifecycleObserver {
            /**
             * settingsOpened is set only by the confirm button and is cleared here.
             * Once set, the next onStart hides the alert.
             */
            override fun onStart(owner: LifecycleOwner) {
                // После возврата из настроек приложения скрываем диалог
                if (settingsOpened.value) {
                    settingsAlertVisible.value = false
                    settingsOpened.value = false
                }
            }
        }
    }

    // Hands the observer to WithLifecycleObserver; the onStart logic above only runs for a
    // lifecycle it is attached to.
    WithLifecycleObserver(lifecycleObserver)

    if (settingsAlertVisible.value) {
        // Keyed on openAppDetailsSettings, so a new lambda from the caller produces a new
        // callback. The flag is set in the same click that leaves the app, so it is already true
        // when onStart fires on return.
        val onConfirmDialogButtonClick = remember(openAppDetailsSettings, settingsOpened) {
            {
                openAppDetailsSettings()
                settingsOpened.value = true
            }
        }
        // Dismissing only hides the alert; settingsOpened stays false, so onStart has nothing to
        // clear afterwards.
        val onDismissDialogButtonClick = remember(settingsAlertVisible) {
            {
                settingsAlertVisible.value = false
            }
        }
        PostNotificationsPermissionAlertDialog(
            onConfirm = onConfirmDialogButtonClick,
            onDismiss = onDismissDialogButtonClick,
        )
    }

    // The list has 16dp of outer padding, and cards space themselves with their own bottom
    // padding.
    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        contentPadding = PaddingValues(16.dp),
    ) {
        // Computed once each time the list content is built, and reused for the three-way choice
        // of layout below.
        val upcomingTripsAreNotEmpty = data.upcomingTrips.isNotEmpty()
        val recentTripsAreNotEmpty = data.recentTrips.isNotEmpty()

        if (!upcomingTripsAreNotEmpty && !recentTripsAreNotEmpty) {
            // Item keys are fixed strings that must stay unique across the whole list, so the two
            // empty cards use different keys.
            item(key = "empty case") {
                MyTripsEmptyCaseCard(
                    isLoggedIn = data.isUserLoggedIn,
                    isAlternateText = false,
                    onAddTripButtonClick = onAddTripClick,
                    onLoginButtonClick = onLoginClick,
                    modifier = Modifier.testTag("EmptyCaseCard"),
                )
            }
        } else {
            if (upcomingTripsAreNotEmpty) {
                // The "upcoming" prefix keeps these keys apart from recent-trip keys for the same
                // booking. Two upcoming trips with the same bookingCode and lastName would produce
                // equal keys, and LazyColumn requires unique keys.
                itemsIndexed(
                    items = data.upcomingTrips,
                    key = { _, upcomingTripUiModel ->
                        "upcoming ${upcomingTripUiModel.bookingCode}/${upcomingTripUiModel.lastName}"
                    },
                ) { index, upcomingTripUiModel ->
                    UpcomingTripCard(
                        tripModel = upcomingTripUiModel,
                        onClick = { onTripClick(upcomingTripUiModel) },
                        onBoardingPassQuickActionClick = { onBoardingPassQuickActionClick(upcomingTripUiModel) },
                        onCheckInQuickActionClick = { onCheckInQuickActionClick(upcomingTripUiModel) },
                        onIrregQuickActionClick = { onIrregQuickActionClick(upcomingTripUiModel) },
                        onImportantMessageQuickActionClick = { messageIndex ->
                            onImportantMessageQuickActionClick(upcomingTripUiModel, messageIndex)
                        },
                        onTravelPlanQuickActionClick = { onTravelPlanQuickActionClick(upcomingTripUiModel) },
                        onRefreshMyTripsData = onRefreshData,
                        onMenuClick = onMenuClick,
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .animateItem()
                            .testTag("UpcomingTripCard"),
                    )

                    // True only between launching the system request and receiving its result.
                    val wasRequested = rememberSaveable { mutableStateOf(false) }
                    val postNotificationsPermissionName = PermissionNames.getNotificationPermission()
                    // Ignores the granted flag it receives; grant status is read from
                    // permissionState.status, and this callback only ends the pending-request
                    // phase.
                    val onPermissionResult = remember(wasRequested) {
                        { _: Boolean ->
                            wasRequested.value = false
                        }
                    }

                    // Accompanist permission state, which recomposes readers of status when the
                    // grant changes.
                    val permissionState =
                        rememberPermissionState(
                            permission = postNotificationsPermissionName,
                            onPermissionResult = onPermissionResult,
                        )
                    // The opt-in card appears only under the first upcoming trip, and only while
                    // the notification permission is not granted. Every row still creates
                    // its own saved wasRequested flag and permission state, but only index 0 reads
                    // them.
                    AnimatedVisibility(
                        visible = (index == 0) && !permissionState.status.isGranted,
                    ) {
                        // Карточка отмечена, если разрешение уже решено, запрос отправлен
                        // или показан диалог перехода в настройки
                        val optInChecked = permissionState.status.isGranted ||
                            wasRequested.value ||
                            settingsAlertVisible.value
                        // Turning the toggle off does nothing, because only enabled == true is
                        // handled. For example, on API 32 SDK_INT is below TIRAMISU, so turning it
                        // on shows the settings alert. On API 33 or higher with no grant, it
                        // launches the system request.
                        val onEnableNotificationsTextButtonClick = remember(permissionState, settingsAlertVisible, wasRequested) {
                            { enabled: Boolean ->
                                if (enabled) {
                                    // POST_NOTIFICATIONS is a runtime permission only from Android
                                    // 13 (TIRAMISU), so older versions and already-granted states
                                    // go through the settings alert instead.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !permissionState.status.isGranted) {
                                        // This is set before launching so optInChecked stays
                                        // true while the system prompt is up. onPermissionResult
                                        // clears it whatever the answer.
                                        wasRequested.value = true
                                        permissionState.launchPermissionRequest()
                                    } else {
                                        // Makes the alert visible and the card read as checked
                                        // until the alert is dismissed or the user returns from
                                        // settings.
                                        settingsAlertVisible.value = true
                                    }
                                }
                            }
                        }
                        // checked is derived and not stored. After a denied request, wasRequested
                        // is false and the permission is still not granted, so the card shows as
                        // unchecked again.
                        PostNotificationsPermissionOptInCard(
                            checked = optInChecked,
                            onCheckedChange = onEnableNotificationsTextButtonClick,
                            modifier = Modifier
                                .padding(bottom = 16.dp),
                        )
                    }
                }

                // Shown only when there are upcoming trips; otherwise the alternate empty card
                // below offers the add-trip action.
                item(key = "add trip button") {
                    AppTextButton(
                        text = stringResource(id = R.string.my_trips_add_trip_button),
                        onClick = onAddTripClick,
                        color = AppColors.white,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            } else {
                // isAlternateText = true marks the case where there are no upcoming trips but some
                // recent ones, as opposed to the fully empty case above.
                item(key = "upcoming trips empty case") {
                    MyTripsEmptyCaseCard(
                        isLoggedIn = data.isUserLoggedIn,
                        isAlternateText = true,
                        onAddTripButtonClick = onAddTripClick,
                        onLoginButtonClick = onLoginClick,
                        modifier = Modifier.testTag("EmptyCaseCard"),
                    )
                }
            }

            // Recent trips render after the upcoming block in every non-empty case, whether
            // upcoming trips exist or not.
            if (recentTripsAreNotEmpty) {
                item(key = "recent trips header") {
                    RecentTripsHeader()
                }
                // Each year group adds one header item and then its trip items. Year values must
                // be distinct, or the "year" keys collide. The first year header gets only 8dp of
                // top padding because it sits directly under the section title.
                data.recentTrips.forEachIndexed { index, yearToRecentTripsUiModel ->
                    item(
                        key = "year ${yearToRecentTripsUiModel.year}",
                        content = {
                            val topPadding = if (index == 0) 8.dp else 16.dp
                            RecentTripsSectionHeader(
                                year = yearToRecentTripsUiModel.year,
                                modifier = Modifier
                                    .padding(start = 4.dp, top = topPadding, end = 4.dp, bottom = 8.dp)
                                    .testTag("RecentTripsSectionHeader"),
                            )
                        },
                    )

                    // This index is local to one year's trips and shadows the outer year index.
                    // The last trip in a year gets 0dp of bottom padding because the next year
                    // header adds 16dp on top. For example, with three trips, indices 0 and 1 get
                    // 16dp and index 2 gets 0dp.
                    itemsIndexed(
                        items = yearToRecentTripsUiModel.trips,
                        key = { _, recentTripUiModel ->
                            "recent ${recentTripUiModel.bookingCode}/${recentTripUiModel.lastName}"
                        },
                    ) { index, recentTripUiModel ->
                        val bottomPadding = if (index == yearToRecentTripsUiModel.trips.lastIndex) 0.dp else 16.dp
                        // The "recent" key prefix keeps these items distinct from upcoming items,
                        // and animateItem animates rows when the list changes.
                        RecentTripCard(
                            tripModel = recentTripUiModel,
                            onClick = { onTripClick(recentTripUiModel) },
                            modifier = Modifier
                                .padding(bottom = bottomPadding)
                                .animateItem()
                                .testTag("RecentTripCard"),
                            onMenuClick = onMenuClick,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Static section title placed once above all year groups.
 */
@Composable
private fun RecentTripsHeader(
    modifier: Modifier = Modifier,
) {
    Text(
        text = stringResource(id = R.string.my_trips_recent_trips_title),
        modifier = modifier,
        color = AppColors.onSurface,
        style = AppTypography.headlineTextStyle,
    )
}

/**
 * Shows the year string exactly as given, in the display text style.
 */
@Composable
private fun RecentTripsSectionHeader(
    year: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = year,
        modifier = modifier,
        color = AppColors.onSurface,
        style = AppTypography.displayTextStyle,
    )
}
