/*
 * Shows a full-screen dialog for picking a flight date and binds it to a LorroZaViewModel built
 * from the navigation arguments and a shared result stream. The stream is looked up in the
 * fragment component's registry by streamId and handed to the view model. onCreate sets the dialog
 * style, creates the navigator and sends back presses to the view model. onViewStateRestored
 * builds the view and observes separate parts of the displayed-dates model: calendar, fares, view
 * properties and a close signal.
 */
package com.bravaren.v2.feature.lorroza.presentation.fragment

import app.core.network.Consumable
import androidx.lifecycle.MutableLiveData
import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.layout.binding.StubConstraintBinding
import app.livedata.filterNotNull
import app.livedata.mapDistinct
import app.di.FragmentComponentAccess
import app.resources.LayoutIds
import app.resources.StyleIds
import app.flightsearch.LorroZaResultModel
import app.lorroza.FragmentLorroZaNavigator
import app.lorroza.LorroZaFragmentArgs
import app.lorroza.LorroZaNavigator
import calendar2.LorroZaViewModel
import calendar2.LorroZaViewModelFactoryProvider
import com.bravaren.v2.feature.lorroza.presentation.view.LorroZaView
import logging.LoggerFactory

class LorroZaFragment(
    viewModelFactoryProvider: LorroZaViewModelFactoryProvider
) : DialogFragment(LayoutIds.fragment_select_flight_date) {

    private val navArgs by navArgs<LorroZaFragmentArgs>()

    private lateinit var navigator: LorroZaNavigator

    /**
     * The factory lambda runs only when viewModel is first read, so navArgs and the stream
     * registry are reached then and not at construction. The stream is cast to MutableLiveData
     * before being passed in, and a null currency is passed on as an empty string through orEmpty.
     */
    private val viewModel by viewModels<LorroZaViewModel> {
        with(navArgs) {
            viewModelFactoryProvider.createFactory(
                owner = this@LorroZaFragment,
                defaultArgs = null,
                selectedDateStream = FragmentComponentAccess.from(this@LorroZaFragment)
                    .streamRegistry()
                    .getStream(streamId, LorroZaResultModel::class.java) as MutableLiveData<Consumable<LorroZaResultModel>>,
                depAirportTLC = departureAirportTlc,
                arrAirportTLC = arrivalAirportTlc,
                selectingDeparture = isForDeparture,
                currency = currency.orEmpty(),
                departureDate = departureDate,
                returnDate = returnDate,
                airlineCode = airlineCode
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style has to be set before the dialog is created, which happens after onCreate, so
        // it goes first here.
        setStyle(STYLE_NORMAL, StyleIds.Theme_Dialog_FullScreen)
        navigator = FragmentLorroZaNavigator(this)
        // Tying the callback to this fragment's lifecycle means it is removed when the fragment is
        // destroyed and only gets back presses while the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.onBack()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is shown, hence the null-safe calls and the
        // placement in onStart.
        dialog?.window?.setWindowAnimations(StyleIds.DialogAnimation)
        LoggerFactory.logger().logScreen(LorroZaFragment::class.java.name)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Every observer below uses viewLifecycleOwner, so all of them stop with the view and are
        // added again if the view is recreated.
        StubConstraintBinding.bind(requireView()).apply {
            val flightDateSelectionView = LorroZaView.createView(
                this@LorroZaFragment,
                stub,
                viewModel,
                navArgs.isForDeparture
            )
            val flightDateSelectionLiveData = viewModel.getDisplayedDates()
            // Each field group gets its own mapDistinct stream, so the calendar, the fares and the
            // view properties each go to the view through their own observer.
            flightDateSelectionLiveData
                .mapDistinct { Triple(it.departureDate, it.arrivalDate, it.flightDatesResource) }
                .observe(viewLifecycleOwner) { triple ->
                    flightDateSelectionView.showCalendar(
                        triple.first,
                        triple.second,
                        triple.third
                    )
                }
            flightDateSelectionLiveData
                .mapDistinct { it.flightDatesSolvaBexResource }
                .observe(viewLifecycleOwner) { lowFareResource ->
                    flightDateSelectionView.showFares(lowFareResource)
                }
            // Null properties are dropped, so showViewProperties only receives a real value.
            flightDateSelectionLiveData
                .mapDistinct { it.calendarViewProperties }
                .filterNotNull()
                .observe(viewLifecycleOwner) { calendarViewProperties ->
                    flightDateSelectionView.showViewProperties(calendarViewProperties)
                }

            // This separate observer of the same displayed-dates data checks navigateClose on
            // every emission and lets runOnce decide whether the navigator closes the dialog.
            viewModel.getDisplayedDates().observe(viewLifecycleOwner) { model ->
                model.navigateClose.runOnce { navigator.close() }
            }
        }
    }

}
