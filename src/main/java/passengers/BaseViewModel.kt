package passengers

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import ui.passengers2.InfoWindowEventRouter

/**
 * What the passenger picker needs from its view model: the counts and notices to show, and a call
 * for each tap.
 */
abstract class BaseViewModel : ViewModel(), InfoWindowEventRouter {

    abstract val passengersState: LiveData<SelectPassengersState>

    abstract fun onResume()
}
