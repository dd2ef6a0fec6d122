/*
 * Shows a bottom-sheet dialog for choosing passenger counts, started with arguments built by
 * createArgs. Its lazy fields read those arguments back by the same keys. The view model is built
 * from a stream found in the fragment's stream registry under the passed stream id, plus the
 * starting adult, child and infant counts. Once the view state is restored, the view model's state
 * drives an InfoWindowPresenter field by field, while one-shot events in the same state are passed
 * to the navigator built in onCreate.
 */
package passenger.select

import app.core.network.Consumable
import androidx.lifecycle.MutableLiveData
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.di.FragmentComponentAccess
import app.layout.binding.SingleStubBinding
import app.livedata.mapDistinct
import logging.LoggerFactory
import app.flyup.FlyUpListener
import app.passengers2.SelectPassengersModel
import app.resources.LayoutIds
import com.bravaren.v2.app.core.domain.model.PassengerSelection
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import passengers.BaseViewModel
import passengers.PassengersViewModelFactoryProvider
import ui.passengers2.InfoWindowPresenter

class PassengerSelectionSheet(
    viewModelFactoryProvider: PassengersViewModelFactoryProvider
) : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreate; onCancel and the navigation observers use it, so it must be set before
     * either runs, or lateinit access throws.
     */
    private lateinit var navigator: ChangeUsernameMessageProvider
    /**
     * Read lazily on first use, when the arguments are already attached; the !! throws if the
     * bundle has no "STREAM_ID" string.
     */
    private val streamId by lazy { requireArguments().getString("STREAM_ID")!! }
    /**
     * getInt yields 0 when the key is absent, so a missing count starts at zero rather than
     * failing.
     */
    private val adults: Int by lazy { requireArguments().getInt("ADULTS") }
    private val children: Int by lazy { requireArguments().getInt("CHILDREN") }
    private val infants: Int by lazy { requireArguments().getInt("INFANTS") }
    /**
     * getBoolean yields false when the key is absent, so no FlyUpListener is passed in that case.
     */
    private val isNavBarToggler: Boolean by lazy { requireArguments().getBoolean("NAV_BAR_TOGGLER") }
    /**
     * The factory lambda runs on first access to viewModel, so it needs the arguments and the
     * fragment component. The registry stream for streamId is cast to MutableLiveData of
     * Consumable and passed with the three starting counts.
     */
    private val viewModel: BaseViewModel by viewModels {
        viewModelFactoryProvider.createFactory(
            this,
            FragmentComponentAccess.from(this).streamRegistry().getStream(streamId, PassengerSelection::class.java) as MutableLiveData<Consumable<PassengerSelection>>,
            adults,
            children,
            infants
        )
    }

    /**
     * Does nothing when the dialog is null or not a BottomSheetDialog.
     */
    private fun expandSheet() {
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    // Cancelling the sheet is handled like closing it.
    override fun onCancel(dialog: DialogInterface) {
        navigator.close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is passed as listener only when the flag is set and it implements
        // FlyUpListener; otherwise null.
        val flyUpListener = if (isNavBarToggler) activity as? FlyUpListener else null
        navigator = BookingUiState(requireActivity(), this, flyUpListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(LayoutIds.fragment_select_passengers, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so a sheet stopped and started again logs the screen again.
        LoggerFactory.getInstance().logScreen(this::class.java.name)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Binds the view inflated in onCreateView, which exists by this callback.
        val stubBinding = SingleStubBinding.bind(requireView())
        val infoWindowPresenter: InfoWindowPresenter =
            InfoWindowPresenter.create(this, stubBinding.stub, viewModel)
        viewModel.passengersState.also {
            // Unlike the navigation observer below, each of these observes a mapDistinct
            // projection of a single field into one presenter setter.
            it.mapDistinct { it.passengerAdults }.observe(viewLifecycleOwner, infoWindowPresenter::setAdultsCount)
            it.mapDistinct { it.passengerChildren }.observe(viewLifecycleOwner, infoWindowPresenter::setChildrenCount)
            it.mapDistinct { it.passengerInfants }.observe(viewLifecycleOwner, infoWindowPresenter::setInfantsCount)
            it.mapDistinct { it.totalPassengers }.observe(viewLifecycleOwner, infoWindowPresenter::setPassengerLabel)
            it.mapDistinct { it.hasMultipleAdults }.observe(viewLifecycleOwner, infoWindowPresenter::setAdultsEnabled)
            it.mapDistinct { it.hasChildren }.observe(viewLifecycleOwner, infoWindowPresenter::setChildrenEnabled)
            it.mapDistinct { it.hasInfants }.observe(viewLifecycleOwner, infoWindowPresenter::setInfantsEnabled)
            it.mapDistinct { it.shownInfoWindows }.observe(viewLifecycleOwner) {
                infoWindowPresenter.bindInfoWindows(it)
                // Expanding after each rebind of the info windows keeps the changed content in
                // view.
                expandSheet()
            }
        }
        // This observer takes every emission unfiltered, so each navigation event is seen. runOnce
        // is used so the event leads to navigation only once.
        viewModel.passengersState.also { state ->
            state.observe(viewLifecycleOwner) { model ->
                model.navigateClose.runOnce { navigator.close() }
                model.navigateToGroupBookingForm.runOnce { navigator.openGroupBookingForm() }
                model.navigateToMoreInfoAboutTravelingWithChildren.runOnce { navigator.openTravelingWithChildrenInfo() }
            }
        }
    }

    companion object {
        /**
         * The keys written here must match the ones the lazy fields read. For example, 2 adults, 1
         * child and 0 infants with clientId "a" later yield adults 2, children 1, infants 0 and
         * streamId "a".
         */
        fun createArgs(
            selectPassengersModel: SelectPassengersModel,
            isNavBarToggler: Boolean
        ): Bundle =
            Bundle().apply {
                putString("STREAM_ID", selectPassengersModel.clientId)
                putInt("ADULTS", selectPassengersModel.adults)
                putInt("CHILDREN", selectPassengersModel.children)
                putInt("INFANTS", selectPassengersModel.infants)
                putBoolean("NAV_BAR_TOGGLER", isNavBarToggler)
            }
    }

}
