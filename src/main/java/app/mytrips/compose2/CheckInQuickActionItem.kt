/*
 * Shows the check-in quick action by picking an icon, title and subtitle for one of three
 * availability states and passing them to QuickActionItem. In the countdown state, a remembered
 * Duration holds the time left. UpdateCountdownPeriodically writes to it through onTick while the
 * lifecycle is at least STARTED, which recomposes the title. It calls onRefreshMyTripsData once
 * check-in time is reached.
 */
package app.mytrips.compose2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.currentStateAsState
import app.core.id.DateFormatHelper
import app.resources.Drawables
import app.resources.ResourceIds
import app.travel2.CheckInAvailability2 as CheckInAvailability
import kotlinx.coroutines.delay
import java.time.Duration
import java.time.OffsetDateTime

@Composable
fun CheckInQuickActionItem(
    data: CheckInAvailability,
    onClick: (() -> Unit)?,
    onRefreshMyTripsData: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each branch assigns all three values exactly once, so the when must cover every availability
    // type.
    val icon: Int
    val title: String
    val subtitle: String

    when (data) {
        is CheckInAvailability.PreCountdown -> {
            icon = Drawables.checkInPreCountdownIcon
            title = stringResource(ResourceIds.checkInPreCountdownTitle, dateFormatHelper.formatDayWithMonth(data.checkInAvailableTime))
            subtitle = stringResource(ResourceIds.airportSubtitle, data.destinationAirport.name)
        }
        is CheckInAvailability.Countdown -> {
            // The starting value is computed only on this branch's first composition; after that
            // only onTick changes it, and each change recomposes the title that reads it.
            val duration = remember { mutableStateOf(Duration.between(OffsetDateTime.now(), data.checkInAvailableTime)) }
            fun readDuration(): Duration = duration.value
            fun updateDuration(value: Duration) { duration.value = value }

            title = stringResource(ResourceIds.checkInCountdownTitle, dateFormatHelper.formatDuration(readDuration()))
            icon = Drawables.checkInCountdownIcon
            subtitle = stringResource(ResourceIds.airportSubtitle, data.destinationAirport.name)
            // The lambda is remembered, so one onTick instance is kept across recompositions.
            UpdateCountdownPeriodically(
                data.checkInAvailableTime,
                remember { { value: Duration -> updateDuration(value) } },
                onRefreshMyTripsData
            )
        }
        is CheckInAvailability.Available -> {
            icon = Drawables.checkInAvailableIcon
            title = stringResource(ResourceIds.checkInAvailableTitle)
            // With exactly one destination airport its name is shown; with zero or several the
            // default subtitle is used.
            subtitle = if (data.destinationAirports.size == 1) {
                stringResource(ResourceIds.airportSubtitle, data.destinationAirports.first().name)
            } else {
                stringResource(ResourceIds.defaultSubtitle)
            }
        }
    }

    QuickActionItem(modifier, icon, title, subtitle, onClick != null, onClick)
}

/**
 * Under a minute left the countdown ticks every second, otherwise once a minute.
 */
private val shortDelay = Duration.ofSeconds(1)
private val longDelay = Duration.ofMinutes(1)
/**
 * One formatter instance is shared by every call in this file.
 */
private val dateFormatHelper = DateFormatHelper()

@Composable
private fun UpdateCountdownPeriodically(
    time: OffsetDateTime,
    onTick: (Duration) -> Unit,
    onFinished: () -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycleState by lifecycleOwner.lifecycle.currentStateAsState()
    // Relaunched when the time or the started state changes, and cancelled when the item leaves.
    LaunchedEffect(time, lifecycleState.isAtLeast(Lifecycle.State.STARTED)) {
        val current = OffsetDateTime.now()
        // For example, at 10:15:42 with check-in at 11:00, the first wait is 18 seconds, up to
        // 10:16:00; withSecond keeps the current fraction of a second.
        if (Duration.between(current, time) > longDelay) {
            // more than a minute left: align the first update with the start of the next minute
            val untilNextMinute = Duration.between(
                current,
                current.plus(longDelay).withSecond(0)
            ).toMillis()
            delay(untilNextMinute)
        }
        // Once the lifecycle falls below STARTED the loop ends, and this effect starts it again
        // when the lifecycle returns to STARTED.
        while (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val duration = Duration.between(OffsetDateTime.now(), time)
            // The tick runs before the end check, so the title gets the final zero or negative
            // value; onFinished then runs once and the loop stops.
            onTick(duration)
            if (duration.isZero || duration.isNegative) {
                onFinished()
                break
            }
            // For example, 5 minutes left waits 60000 ms and 45 seconds left waits 1000 ms; each
            // pass recomputes from the clock, so delays do not drift.
            val delayTime = (if (duration > longDelay) longDelay else shortDelay).toMillis()
            delay(delayTime)
        }
    }
}
