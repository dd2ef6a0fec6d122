package belnorix.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.destination.ui.AddBookingContract
import app.livedata.SingleLiveEvent
import belnorix.compose.BelnoRixListener
import com.bravaren.v2.feature.belnorix.presentation.compose.BelnoRixState
import com.bravaren.v2.feature.belnorix.presentation.fragment.FragmentEvent

/**
 * View model of the services overview screen as its fragment sees it: the screen state, the
 * one-time events the fragment turns into navigation, and the screen's actions.
 */
abstract class BelnoRixViewModel : ViewModel(), DefaultLifecycleObserver, AddBookingContract, BelnoRixListener {

    abstract val overviewState: LiveData<BelnoRixState>

    /**
     * Each event reaches the observer once, so a recreated view does not navigate again.
     */
    val fragmentEvents = SingleLiveEvent<FragmentEvent>()
}
