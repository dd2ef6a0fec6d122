/*
 * Drives a date-picker screen with two switchable lists: a month-by-month calendar built from week
 * rows, and a fares list bound from low-fare data. The owner pushes results through showCalendar
 * and showFares. These render successes, draw Compose error content on failures, and toggle which
 * of each list's loading, content and error views is visible. showViewProperties flips the
 * switcher and animator to the requested mode and scrolls to a saved first-visible date, while
 * switcher taps report the mode and a visible date back to the FlightDateView router. Every method
 * reads views through the binding holder and does nothing when the binding is null.
 */
package com.bravaren.v2.feature.lorroza.presentation.view

import android.view.View
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.stickyheader.StickyHeaderLinearLayoutManager
import com.bravaren.v1.ui.customview.EwCustomSwitcher
import com.bravaren.v2.app.core.presentation.customview.LinearLayoutManagerAccurateOffset
import com.bravaren.v2.app.core.presentation.view.epoxy.addToController
import com.renrilor.android.Renrilor
import app.binding.FragmentViewBindingHolder
import com.bravaren.v2.app.core.presentation.viewbinding.NullableBindingHolder
import app.destination.ui.WebViewResult
import app.layout.binding.ToolbarEpoxyBinding
import app.resources.Attrs
import app.resources.LayoutIds
import com.renrilor.android.R
import app.ui.compose.CommonErrorContent
import app.ui.helpers.deferredInflateStubLayout as inflateStub
import calendar.CalendarMonthDatesModel
import calendar.CalendarMonthDatesModelList
import calendar.CalendarMonthSolvaBexModelList
import calendar.DayModel
import solvabex.LowFareError
import app.theme.AppTheme
import logging.LoggerFactory
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.WeekFields

/**
 * The outbound flag picks the toolbar title. It also decides whether SELECTED_OUTDATE or
 * SELECTED_RETURNDATE marks the selected day when an initial scroll position is chosen.
 */
class LorroZaView(
    private val bindingHolder: NullableBindingHolder<ToolbarEpoxyBinding>,
    private val eventRouter: FlightDateView,
    private val outbound: Boolean) {

    /**
     * Both managers are assigned only inside init when the binding is present; getVisibleDate and
     * isSameWeekVisible read them directly, so they rely on that assignment having happened.
     */
    private lateinit var calendarListLayoutManager: LinearLayoutManagerAccurateOffset
    private lateinit var fareListLayoutManager: StickyHeaderLinearLayoutManager
    /**
     * Scroll target that could not be applied yet because the list had no adapter. It is shared by
     * both lists, so whichever of renderCalendar or renderFares runs next consumes it, in that
     * list's mode.
     */
    private var pendingScrollDate: LocalDate? = null

    init {
        bindingHolder.binding?.apply {
            image.setOnClickListener(::onNavigateBack)
            text.setText(if (outbound) R.string.select_flight_date_outbound_title else R.string.select_flight_date_return_title)
            switcher.setOnClickListener(::onSwitcherChanged)

            val ctx = this.root.context
            calendarListLayoutManager = LinearLayoutManagerAccurateOffset(ctx)
            textBgSell.layoutManager = calendarListLayoutManager


            fareListLayoutManager = StickyHeaderLinearLayoutManager(ctx)
            viewTypes.apply {
                setHasFixedSize(true)
                layoutManager = fareListLayoutManager
            }

            // The first child appears without animation; later switches use the animations set in
            // showViewProperties.
            switcherSearch.setAnimateFirstView(false)
            // These flags are set on CalendarListItems and LowFareCalendarListItems themselves,
            // not on this instance, so the value is shared by everything else that reads them.
            CalendarListItems.isSelectionEnabled = true
            LowFareCalendarListItems.selectionEnabled = true
        }
    }

    /**
     * Only SuccessResult data is rendered, and it must be a CalendarMonthDatesModelList or the
     * cast throws; an ErrorResult must carry a LowFareError. EmptyResult renders nothing.
     */
    fun showCalendar(
        outboundDate: LocalDate?,
        returnDate: LocalDate?,
        resource: WebViewResult<*, *>
    ) {
        if (resource != WebViewResult.EmptyResult) {
            when (resource) {
                is WebViewResult.SuccessResult<*> -> {
                    renderCalendar(
                        outboundDate,
                        returnDate,
                        (resource.data as CalendarMonthDatesModelList).list
                    )
                }
                is WebViewResult.ErrorResult<*> -> updateCalendarErrorViews(resource.error as LowFareError)
                WebViewResult.EmptyResult -> Unit
            }
        }
        // Runs for every resource, including EmptyResult, so the loading view typpp is shown while
        // no calendar data exists.
        updateCalendarVisibility(resource)
    }

    fun showFares(
        resource: WebViewResult<*, *>
    ) {
        if (resource != WebViewResult.EmptyResult) {
            when (resource) {
                is WebViewResult.SuccessResult<*> -> {
                    // The data must be a CalendarMonthSolvaBexModelList; any other type makes this
                    // cast throw.
                    renderFares(resource.data as CalendarMonthSolvaBexModelList)
                }
                is WebViewResult.ErrorResult<*> -> updateLowFaresErrorViews(resource.error as LowFareError)
                WebViewResult.EmptyResult -> Unit
            }
        }
        updateFaresVisibility(resource)
    }

    fun showViewProperties(
        calendarViewProperties: CalendarViewProperties
    ) {
        bindingHolder.binding?.let { binding ->

            LoggerFactory.getLogger().log("Selected Flight Date View - ${calendarViewProperties.type.name}")

            // Index 0 of the switcher and the animator is the calendar and index 1 is fares,
            // matching toViewMode. CALENDAR gives currentSelection 1, so nextSelection is 1 xor 1
            // = 0; FARES gives 0 xor 1 = 1.
            val currentSelection =
                if (calendarViewProperties.type == FlightDateViewMode.CALENDAR) 1 else 0
            val nextSelection = currentSelection xor 1

            binding.switcher.setCheckedByPosition(nextSelection)

            // Moving to the calendar loads the forward animations, and moving to fares loads the
            // backward ones. They are set before displayedChild changes, because ViewAnimator uses
            // whatever animations are current at the moment of the switch.
            binding.switcherSearch.inAnimation = loadInAnimation(currentSelection != 0)
            binding.switcherSearch.outAnimation = loadOutAnimation(currentSelection != 0)
            binding.switcherSearch.displayedChild = nextSelection
            // Scrolling happens after the child swap, and only when firstVisibleDay is present.
            handleViewProperties(calendarViewProperties)
        }
    }

    private fun renderCalendar(
        outboundDate: LocalDate?,
        returnDate: LocalDate?,
        months: List<CalendarMonthDatesModel>
    ) {
        bindingHolder.binding?.let { binding ->

            val roundTrip = outboundDate != null && returnDate != null
            // Each month contributes one MonthSectionHeader followed by its non-empty week rows,
            // in the order of the months list.
            binding.textBgSell.withModels {
                months.forEach { month ->
                    buildMonthHeader(this, month.month)
                    buildWeeks(this, roundTrip, month.days)
                }
            }

            // A pending date wins over the selected week, and scrollToDate clears it once this
            // list has an adapter. Otherwise the list jumps to the week holding this direction's
            // selected date, or else to the first week with a bookable day. If neither exists, it
            // stays where it is.
            pendingScrollDate?.let {
                scrollToDate(it, FlightDateViewMode.CALENDAR)
            } ?: run {
                val adapter = binding.textBgSell.adapter as EpoxyControllerAdapter
                findSelectedWeekPosition(adapter)?.also { position ->
                    binding.textBgSell.scrollToPosition(position)
                }
            }
        }
    }

    /**
     * days must be non-empty, since padToFullGrid reads its first and last entries.
     */
    private fun buildWeeks(controller: EpoxyController, roundTrip: Boolean, days: List<DayModel>) {
        // Example: a 31-day month starting on a Wednesday pads to 2 + 31 + 9 = 42 days, giving six
        // chunks of seven. The last chunk holds only filler days and is dropped, leaving five week
        // rows.
        padToFullGrid(days).chunked(7)
            .filter { !it.all { day -> day.type.contains(DayModel.DayState.EMPTY) } }
            .forEach { week ->
                buildWeekItem(controller, roundTrip, week.map(DayModel::copy))
            }
    }

    private fun buildMonthHeader(controller: EpoxyController, month: YearMonth) {
        CalendarListItems.MonthSectionHeader(month).addToController(controller)
    }

    private fun buildWeekItem(
        controller: EpoxyController,
        roundTrip: Boolean,
        week: List<DayModel>
    ) {
        CalendarListItems.WeekItem(week, roundTrip, outbound, eventRouter::onDateSelected).addToController(controller)
    }

    /**
     * Returns null when no week qualifies, and the caller then leaves the scroll position
     * unchanged.
     */
    private fun findSelectedWeekPosition(adapter: EpoxyControllerAdapter): Int? {
        val models = adapter.copyOfModels
        return (models.find { isSelectedWeek(it) } ?: models.find { isAvailableWeek(it) })
            ?.let(adapter::getModelPosition)
    }

    /**
     * A week counts as available only when at least one of its days is both in the AVAILABLE state
     * and flagged isDayAvailableForFlights.
     */
    private fun isAvailableWeek(it: EpoxyModel<*>) =
        it is CalendarListItems.WeekItem && it.week.any {
            it.type.contains(DayModel.DayState.AVAILABLE) && it.isDayAvailableForFlights
        }

    private fun isSelectedWeek(it: EpoxyModel<*>) = it is CalendarListItems.WeekItem && it.week.any {
        it.type.contains(
            if (outbound) {
                DayModel.DayState.SELECTED_OUTDATE
            } else {
                DayModel.DayState.SELECTED_RETURNDATE
            }
        )
    }

    /**
     * EMPTY days are skipped because padding days carry real dates of the neighbouring month.
     * Without this check, a date could match a filler cell in the previous month's last row
     * instead of its own week.
     */
    private fun findDatePosition(adapter: EpoxyControllerAdapter, date: LocalDate): Int? {
        val models = adapter.copyOfModels
        return (models.find {
            it is CalendarListItems.WeekItem && it.week.any { !it.type.contains(DayModel.DayState.EMPTY) && it.date == date }
        })?.let(adapter::getModelPosition)
    }

    /**
     * Only DayPriceItem rows match, so month headers in the fares list are never a scroll target.
     */
    private fun findFarePosition(adapter: EpoxyControllerAdapter, date: LocalDate): Int? {
        val models = adapter.copyOfModels
        return (models.find {
            it is LowFareCalendarListItems.DayPriceItem && it.data.dayModel.date == date
        })?.let(adapter::getModelPosition)
    }

    private fun findSelectedFarePosition(adapter: EpoxyControllerAdapter): Int? {
        val models = adapter.copyOfModels
        // A selected day is preferred; otherwise the first AVAILABLE day is used. Unlike the
        // calendar, isDayAvailableForFlights is not checked here.
        return (models.find { isSelectedDayPrice(it) } ?: models.find { isAvailableDayPrice(it) })
            ?.let(adapter::getModelPosition)
    }

    private fun isAvailableDayPrice(it: EpoxyModel<*>) =
        it is LowFareCalendarListItems.DayPriceItem &&
                it.data.dayModel.type.contains(DayModel.DayState.AVAILABLE)

    private fun isSelectedDayPrice(it: EpoxyModel<*>) =
        it is LowFareCalendarListItems.DayPriceItem &&
                it.data.dayModel.type.contains(
                    if (outbound) {
                        DayModel.DayState.SELECTED_OUTDATE
                    } else {
                        DayModel.DayState.SELECTED_RETURNDATE
                    }
                )

    /**
     * Index 1 is FARES; any other index, including an unexpected one, falls back to CALENDAR.
     */
    private fun toViewMode(checkedIndex: Int): FlightDateViewMode {
        return when (checkedIndex) {
            1 -> FlightDateViewMode.FARES
            else -> FlightDateViewMode.CALENDAR
        }
    }

    /**
     * Returns the date of the first visible row of the chosen list, or null when the binding,
     * adapter, items or visible position are missing.
     */
    private fun getVisibleDate(mode: FlightDateViewMode): LocalDate? {
        return bindingHolder.binding?.let { binding ->
            when (mode) {
                FlightDateViewMode.CALENDAR -> {
                    val position =
                        calendarListLayoutManager.findFirstVisibleItemPosition()
                    val calendarAdapter = binding.textBgSell.adapter
                    if (calendarAdapter != null && calendarAdapter.itemCount != 0 && position != NO_POSITION) {
                        when (val model =
                            (calendarAdapter as EpoxyControllerAdapter).getModelAtPosition(position)) {
                            is CalendarListItems.MonthSectionHeader -> {
                                // A month header maps to the first day of that month.
                                model.month.atDay(1)
                            }
                            is CalendarListItems.WeekItem -> {
                                // A week row maps to its first cell, which can be an EMPTY filler
                                // day: for a month starting on a Wednesday, this is the Monday two
                                // days before the 1st.
                                model.week.first().date
                            }
                            else -> null
                        }
                    } else {
                        null
                    }
                }
                FlightDateViewMode.FARES -> {
                    val faresAdapter = binding.viewTypes.adapter
                    if (faresAdapter != null && faresAdapter.itemCount != 0 &&
                        fareListLayoutManager.findFirstVisibleItemPosition() != NO_POSITION) {
                        val faresPosition =
                            fareListLayoutManager.findFirstVisibleItemPosition()
                        // Any row that is not a DayPriceItem is cast to the fares
                        // MonthSectionHeader, so another model type here would throw a
                        // ClassCastException.
                        when (val model =
                            (faresAdapter as EpoxyControllerAdapter).getModelAtPosition(
                                faresPosition
                            )) {
                            is LowFareCalendarListItems.DayPriceItem -> {
                                model.data.dayModel.date
                            }
                            else -> (model as LowFareCalendarListItems.MonthSectionHeader).month.atDay(
                                1
                            )
                        }
                    } else {
                        null
                    }
                }
            }
        }
    }

    /**
     * Only the week number is returned, not the week-based year, so callers compare weeks by
     * number alone.
     */
    private fun isoWeekNumber(date: LocalDate?): Int? =
        date?.get(WeekFields.ISO.weekOfWeekBasedYear())

    private fun handleViewProperties(calendarViewProperties:  CalendarViewProperties) {
        calendarViewProperties.firstVisibleDay?.let { date ->
            scrollToDate(date, calendarViewProperties.type)
        }
    }

    /**
     * Returns false when nothing is visible or the first visible row is a month header, because
     * then firstVisibleDate is null while the target date is not.
     */
    private fun isSameWeekVisible(adapter: EpoxyControllerAdapter, dateToTest: LocalDate?): Boolean {
        val position = fareListLayoutManager.findFirstVisibleItemPosition()
        if (position == NO_POSITION) {
            return false
        }
        val firstVisibleDate =
            (adapter.getModelAtPosition(position) as? LowFareCalendarListItems.DayPriceItem)
                ?.data?.dayModel?.date
        // Example: a first visible day in ISO week 12 and a target also in week 12 give true, so
        // the fares list is not scrolled.
        return isoWeekNumber(firstVisibleDate) == isoWeekNumber(dateToTest)
    }

    private fun onNavigateBack(view: View) {
        eventRouter.onBack()
    }

    /**
     * The checked index is mapped to a mode, but the date is read from the list of the opposite
     * mode. setCalendarMode then receives the mapped mode together with that date.
     */
    private fun onSwitcherChanged(view: View) {
        val checked = (view as EwCustomSwitcher).checkedPosition
        val viewMode = toViewMode(checked)
        val switchedMode =
            if (viewMode == FlightDateViewMode.CALENDAR)
                FlightDateViewMode.FARES
            else
                FlightDateViewMode.CALENDAR
        val date = getVisibleDate(switchedMode)
        eventRouter.setCalendarMode(
            CalendarViewProperties(
                viewMode,
                date
            )
        )
    }

    /**
     * Both loaders use the application context from Renrilor rather than a view context, with
     * resource ids taken from Attrs.
     */
    private fun loadInAnimation(showForward: Boolean): Animation =
        AnimationUtils.loadAnimation(
            Renrilor.getAppContext(),
            if (showForward) Attrs.enterForward else Attrs.enterBackward
        )

    private fun loadOutAnimation(showForward: Boolean): Animation =
        AnimationUtils.loadAnimation(
            Renrilor.getAppContext(),
            if (showForward) Attrs.exitForward else Attrs.exitBackward
        )

    /**
     * If the target list has no adapter yet, the date stays in pendingScrollDate. renderCalendar or
     * renderFares then scrolls to it once models exist. pendingScrollDate is cleared as soon as an
     * adapter is found, even if no matching position exists.
     */
    private fun scrollToDate(date: LocalDate, mode: FlightDateViewMode) {
        bindingHolder.binding?.let { binding ->
            when (mode) {
                FlightDateViewMode.CALENDAR -> {
                    pendingScrollDate = date
                    val adapter = binding.textBgSell.adapter as? EpoxyControllerAdapter
                    if (adapter != null) {
                        pendingScrollDate = null
                        // Only a week containing the date as a non-EMPTY day is a target; when
                        // there is none, the list stays where it is.
                        findDatePosition(adapter, date)?.let { position ->
                            binding.textBgSell.scrollToPosition(
                                position
                            )
                        }
                    }

                }
                FlightDateViewMode.FARES -> {
                    pendingScrollDate = date
                    val adapter = binding.viewTypes.adapter as? EpoxyControllerAdapter
                    if (adapter != null) {
                        pendingScrollDate = null
                        // The fares list is not moved when the first visible day already has the
                        // target's ISO week number, which avoids a jump between rows of the same
                        // week.
                        if (!isSameWeekVisible(adapter, date)) {
                            findFarePosition(adapter, date)?.let { position ->
                                binding.viewTypes.scrollToPosition(
                                    position
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun updateCalendarErrorViews(error: LowFareError) {

        // The calendar shows one generic message for INVALID_REQUEST, NO_RESULTS, GENERIC_ERROR
        // and LOW_FARE_GENERAL_ERROR, with separate texts only for OFFLINE and TIMEOUT. Because
        // the when covers every value without an else, a new LowFareError value needs a branch
        // here.
        val errorMessageId = when (error) {
            LowFareError.INVALID_REQUEST,
            LowFareError.NO_RESULTS,
            LowFareError.GENERIC_ERROR -> R.string.error_message
            LowFareError.OFFLINE -> R.string.offline_error_message
            LowFareError.TIMEOUT -> R.string.timeout_error_message
            LowFareError.LOW_FARE_GENERAL_ERROR -> R.string.error_message
        }

        bindingHolder.binding?.compose4?.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, and
            // setContent replaces any error content drawn by an earlier call. The retry action
            // calls eventRouter.refresh.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    CommonErrorContent(
                        stringResource(R.string.error_title),
                        stringResource(errorMessageId),
                        eventRouter::refresh,
                        Modifier.verticalScroll(rememberScrollState())
                    )
                }
            }
        }

    }

    /**
     * Unlike the calendar, the fares error picks title and message separately. NO_RESULTS and
     * GENERIC_ERROR get their own title and message, and OFFLINE keeps the common title with a
     * fares-specific message. The remaining errors share the common title and message.
     */
    private fun updateLowFaresErrorViews(error: LowFareError) {
        val title = when (error) {
            LowFareError.INVALID_REQUEST,
            LowFareError.OFFLINE,
            LowFareError.TIMEOUT,
            LowFareError.LOW_FARE_GENERAL_ERROR -> R.string.error_title
            LowFareError.NO_RESULTS -> R.string.no_results_error_title
            LowFareError.GENERIC_ERROR -> R.string.low_fares_error_title
        }

        val errorMessage = when (error) {
            LowFareError.INVALID_REQUEST,
            LowFareError.TIMEOUT,
            LowFareError.LOW_FARE_GENERAL_ERROR -> R.string.error_message
            LowFareError.NO_RESULTS -> R.string.no_results_error_message
            LowFareError.GENERIC_ERROR -> R.string.low_fares_error_message
            LowFareError.OFFLINE -> R.string.low_fares_offline_error_message
        }

        bindingHolder.binding?.composeOffers?.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    CommonErrorContent(
                        stringResource(title),
                        stringResource(errorMessage),
                        eventRouter::refresh,
                        Modifier.verticalScroll(rememberScrollState())
                    )
                }
            }
        }
    }

    /**
     * viewTypes.bind builds the fares rows from the data, with onDateSelected wired as the tap
     * handler; the scrolling that follows mirrors renderCalendar.
     */
    private fun renderFares(lowFares: CalendarMonthSolvaBexModelList) {

        bindingHolder.binding?.let { binding ->
            binding.viewTypes.bind(
                lowFares,
                outbound,
                eventRouter::onDateSelected
            )
            // A pending date goes to scrollToDate, which may skip the scroll when the same week is
            // already visible. Otherwise the list moves to this direction's selected day, or to
            // the first AVAILABLE day.
            pendingScrollDate?.let {
                scrollToDate(it, FlightDateViewMode.FARES)
            } ?: run {
                val adapter = binding.viewTypes.adapter as EpoxyControllerAdapter
                findSelectedFarePosition(adapter)?.also { position ->
                    binding.viewTypes.scrollToPosition(position)
                }
            }
        }
    }

    /**
     * For each result, exactly one of topGunConstraint, viewTypes and composeOffers is visible:
     * EmptyResult shows the first, SuccessResult the second and ErrorResult the third.
     */
    private fun updateFaresVisibility(resource: WebViewResult<*, *>) {
        bindingHolder.binding?.apply {
            topGunConstraint.isVisible = resource == WebViewResult.EmptyResult
            viewTypes.isVisible = resource is WebViewResult.SuccessResult<*>
            composeOffers.isVisible = resource is WebViewResult.ErrorResult<*>
        }
    }

    /**
     * Same rule for the calendar: typpp for EmptyResult, textBgSell for SuccessResult and compose4
     * for ErrorResult.
     */
    private fun updateCalendarVisibility(resource: WebViewResult<*, *>) {
        bindingHolder.binding?.apply {
            typpp.isVisible = resource == WebViewResult.EmptyResult
            textBgSell.isVisible = resource is WebViewResult.SuccessResult<*>
            compose4.isVisible = resource is WebViewResult.ErrorResult<*>
        }
    }

    companion object {

        /**
         * The stub is inflated with the flightDateView layout and bound as ToolbarEpoxyBinding.
         * The binding is held by a FragmentViewBindingHolder tied to the fragment, and every
         * method of the view reads it through that holder.
         */
        fun createView(
            fragment: Fragment,
            stubView: ViewStub,
            eventRouter: FlightDateView,
            outbound: Boolean
        ): LorroZaView {
            val binding = ToolbarEpoxyBinding.bind(stubView.inflateStub(LayoutIds.flightDateView))
            val bindingHolder = FragmentViewBindingHolder(fragment, binding) as NullableBindingHolder<ToolbarEpoxyBinding>
            return LorroZaView(
                bindingHolder,
                eventRouter,
                outbound
            )
        }

        /**
         * Returns the days with EMPTY filler before and after, so the first row starts on a Monday
         * and the list reaches 42 cells, six rows of seven. Filler days keep real dates and pass
         * false as the third DayModel argument.
         */
        private fun padToFullGrid(days: List<DayModel>): List<DayModel> {
            val result = ArrayList<DayModel>(42)

            // Monday=1 ... Sunday=7, so offset = (dayOfWeek.value - 1)
            val startOffset = days[0].date.dayOfWeek.value - 1
            // Example: a month starting on a Wednesday has dayOfWeek value 3, so startOffset is 2,
            // and the Monday and Tuesday dated 2 and 1 days before the first day are added.
            for (i in 0 until startOffset) {
                result.add(
                    DayModel(
                        DayModel.DayState.EMPTY,
                        days[0].date.minusDays((startOffset - i).toLong()),
                        false
                    )
                )
            }

            // Add actual days from month
            result.addAll(days)

            // Add filler days from the next month to make up a full grid (6 weeks)
            val lastDate = days[days.size - 1].date
            val totalSlots = 42
            // Example: with 2 leading fillers and 30 days, remaining is 42 − 32 = 10, and the
            // fillers are dated 1 to 10 days after the last day. For inputs of at most 36 days
            // remaining stays non-negative; beyond that the loop adds nothing and the list exceeds
            // 42.
            val remaining = totalSlots - result.size
            for (i in 0 until remaining) {
                result.add(
                    DayModel(
                        DayModel.DayState.EMPTY,
                        lastDate.plusDays((i + 1).toLong()),
                        false
                    )
                )
            }

            return result
        }
    }
}
