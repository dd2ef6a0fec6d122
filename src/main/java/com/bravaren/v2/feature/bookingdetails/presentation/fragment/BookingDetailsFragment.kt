/*
 * Hosts the booking details screen as a Compose view backed by a view model built from navigation
 * arguments. onCreate sets up the navigator and fullscreen status bar handling. onCreateView
 * renders the screen from the view model's observed state, with the view model as callback
 * receiver. onViewCreated forwards values from the view model's state stream to the navigator,
 * which the lifecycle order guarantees is already set.
 */
package com.bravaren.v2.feature.bookingdetails.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.bookingdetails.BookingDetailsFragmentArgs
import app.bookingdetails.BookingDetailsNavigator
import app.bookingdetails.compose.BookingDetailsScreen
import app.flightinfo.ViewModelFactoryProvider
import app.fullscreen.FullscreenHelper.applyToFragment
import app.theme.DetailsScreenTheme
import app.ui.compose.WithLifecycleObserver
import com.bravaren.v2.feature.bookingdetails.presentation.BookingDetailsBaseViewModel
import com.bravaren.v2.feature.bookingdetails.presentation.BookingDetailsState
import com.bravaren.v2.feature.bookingdetails.presentation.BookingDetailsAction

class BookingDetailsFragment(
    viewModelFactoryProvider: ViewModelFactoryProvider
) : Fragment() {

    private lateinit var navigator: BookingDetailsNavigator

    private val navArgs: BookingDetailsFragmentArgs by navArgs()

    /**
     * Created lazily on first access, so the factory runs only once the fragment is attached,
     * since requireActivity throws before that. The last argument is the negation of
     * isLinkedToAccount.
     */
    private val viewModel: BookingDetailsBaseViewModel by viewModels {
        viewModelFactoryProvider.createFactory(
            this,
            requireActivity(),
            navArgs.internalBookingCode,
            navArgs.tourOperatorBookingCode,
            navArgs.lastName,
            !navArgs.isLinkedToAccount
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            setContent {
                WithLifecycleObserver(viewModel)
                DetailsScreenTheme {
                    // Prefer the tour operator booking code, fall back to the internal one
                    val bookingCode: String = navArgs.tourOperatorBookingCode ?: navArgs.internalBookingCode

                    // The initial state holds only the derived booking code, so the screen can
                    // show it before the view model emits; with a null tour operator code, the
                    // internal code is used.
                    val state by viewModel.observeState().observeAsState(
                        initial = BookingDetailsState(
                            derivedBookingCode = bookingCode
                        )
                    )

                    BookingDetailsScreen(
                        state = state,
                        callbackReceiver = viewModel
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        navigator = BookingDetailsNavigator(this)

        applyToFragment(
            fragment = this,
            lightStatusBar = true,
            consumeTopInset = true,
            restoreOnStop = true
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observed with the view lifecycle so the subscription ends with the view; each value is
        // cast to BookingDetailsAction and handed to the navigator.
        viewModel.state.observe(viewLifecycleOwner) { navigator.handleDestination(it as BookingDetailsAction) }
    }
}
