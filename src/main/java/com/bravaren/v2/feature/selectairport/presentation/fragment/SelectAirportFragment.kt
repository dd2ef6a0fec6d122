/*
 * Shows a full-screen dialog for searching and picking an airport. A Compose screen renders state
 * from a view model and sends user events back to it. The view model gets a shared airport stream
 * looked up by the navigation argument's stream id, plus the other airport and a flight direction.
 * One-shot effects in the state are turned into navigator, permission-launcher or intent-sender
 * calls. Permission results from the launcher and from the location-settings result both reach the
 * view model as granted or denied.
 */
package com.bravaren.v2.feature.selectairport.presentation.fragment

import app.core.network.Consumable
import androidx.lifecycle.MutableLiveData
import airport.compose.SelectAirportScreen
import app.airport.selection.AirportSelectionFactoryProviderContract
import app.airport.selection.BaseViewModel
import app.airport.selection.SelectAirportState
import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.bravaren.v2.app.core.domain.model.Airport
import com.bravaren.v2.app.core.domain.model.FlightDirection
import app.di.FragmentComponentAccess
import permissionrequest.MenuItems
import permissionrequest.registerForPermissions
import app.permissions.ContextPermissionChecker
import app.permissions.PermissionCheck
import app.resources.StyleIds
import app.selectairport.SelectAirportFragmentArgs
import app.selectairport.SelectAirportNavigator
import app.selectairport.SelectAirportNavigation as SelectAirportNavigatorContract
import logging.LoggerFactory

class SelectAirportFragment(
  viewModelFactoryProvider: AirportSelectionFactoryProviderContract,
) : DialogFragment() {
  val navArgs by navArgs<SelectAirportFragmentArgs>()
  /**
   * The factory runs lazily on the first use of viewModel, so navArgs and the fragment component
   * must be available by then. The registry result is cast to
   * MutableLiveData<Consumable<Airport>>. A departure pick gives OUTBOUND and anything else gives
   * INBOUND.
   */
  private val viewModel: BaseViewModel by viewModels {
    viewModelFactoryProvider.createFactory(
      owner = this,
      selectedAirportStream = FragmentComponentAccess.get(this).streamRegistry()
        .getStream(navArgs.streamId, Airport::class.java) as MutableLiveData<Consumable<Airport>>,
      airport = navArgs.otherAirport,
      direction = if (navArgs.isDepartureAirport) FlightDirection.OUTBOUND else FlightDirection.INBOUND,
    )
  }

  private lateinit var navigator: SelectAirportNavigatorContract
  private lateinit var accessFineLocationPermissionChecker: PermissionCheck
  private lateinit var accessFineLocation: MenuItems

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
    ComposeView(requireContext()).apply {
      setContent {
        // The Unit key registers this observer once for the composition. Binding it to
        // viewLifecycleOwner detaches it when the view is destroyed.
        LaunchedEffect(Unit) {
        viewModel.observeTrackingState().observe(viewLifecycleOwner) { state ->
          state.navigateClose.runOnce { navigator.close() }
          state.requestLocationPermission.runOnce(accessFineLocation::launch)
          state.showOpenSettingsDialog.runOnce(navigator::showConfirmDialog)
          // This reads the current grant status straight from the context checker without
          // launching a request, so the user sees no prompt.
          state.checkLocationPermission.runOnce {
            viewModel.onLocationPermissionResult(accessFineLocationPermissionChecker.isGranted())
          }
          // This effect is nullable, so it runs only when the state carries one. Its payload is
          // cast to PendingIntent, and its sender is started with request code 9224 and no fill-in
          // intent, flags or options.
          state.requestUpdateLocationSettings?.runOnce { intent ->
            // 9224 is the request code handled in onActivityResult
            startIntentSenderForResult(
              (intent as PendingIntent).intentSender,
              9224,
              null,
              0,
              0,
              0,
              null,
            )
          }
        }
        }
        // Until the LiveData emits, the screen renders a state that holds only the flight
        // direction, mapped the same way as in the factory.
        val state by viewModel.observeTrackingState().observeAsState(
          initial = SelectAirportState(
            flightDirection = if (navArgs.isDepartureAirport) FlightDirection.OUTBOUND else FlightDirection.INBOUND,
          ),
        )
        SelectAirportScreen(
          state = state,
          onFilterTextChanged = viewModel::onSearchTextChanged,
          onAirportSelected = viewModel::onAirportSelected,
          onLocationHeaderClicked = viewModel::onLocationAccessRequested,
          onRetryNearbyAirportsClicked = viewModel::retryNearbyAirports,
          onErrorRetryClicked = viewModel::loadAirports,
          onCloseClicked = viewModel::onCloseClicked,
        )
      }
    }

  /**
   * Only request code 9224 is handled. RESULT_OK counts as granted and RESULT_CANCELED as denied.
   * Other result codes and other request codes are ignored.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = when (requestCode) {
    9224 -> when (resultCode) {
      Activity.RESULT_OK -> viewModel.onLocationPermissionResult(granted = true)
      Activity.RESULT_CANCELED -> viewModel.onLocationPermissionResult(granted = false)
      else -> Unit
    }
    else -> Unit
  }

  /**
   * The navigator and the permission helpers are set up here, before any state effect can use
   * them. The permission launcher must be registered while the fragment is being created, before
   * it reaches STARTED.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    setStyle(DialogFragment.STYLE_NORMAL, StyleIds.CustomizedDialogFragment)
    navigator = SelectAirportNavigator(this)

    accessFineLocationPermissionChecker = ContextPermissionChecker(
      permission = Manifest.permission.ACCESS_FINE_LOCATION,
      context = requireContext(),
    )

    // A rationale prompt is treated the same as a permanent denial: both report
    // isPermanentlyDenied = true to the view model.
    accessFineLocation = registerForPermissions(
      Manifest.permission.ACCESS_FINE_LOCATION,
      onDisplayRationale = {
        onLocationPermissionDeniedWithNeverAskAgain()
      },
      onDenied = ::onLocationPermissionDenied,
      onPermanentlyDenied = ::onLocationPermissionDeniedWithNeverAskAgain,
      onGranted = ::onLocationPermissionGranted,
    )

    super.onCreate(savedInstanceState)
  }

  override fun onStart() {
    super.onStart()
    // The dialog window may be null, so the animation is set only when a window exists. The screen
    // view is logged on every start, including a return from the background.
    val window = requireDialog().window
    window?.setWindowAnimations(StyleIds.DialogAnimations)
    trackScreenView()
  }

  private fun onLocationPermissionDenied() {
    viewModel.onLocationPermissionResult(granted = false)
  }

  private fun onLocationPermissionDeniedWithNeverAskAgain() {
    viewModel.onLocationAccessRequested(isPermanentlyDenied = true)
  }

  private fun onLocationPermissionGranted() {
    viewModel.onLocationPermissionResult(granted = true)
  }

  private fun trackScreenView() {
    LoggerFactory.getInstance().logScreen(SelectAirportFragment::class.java.name)
  }

  companion object
}
