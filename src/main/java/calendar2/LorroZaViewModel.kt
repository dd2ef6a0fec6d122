package calendar2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.bravaren.v2.feature.lorroza.presentation.view.FlightDateView

/**
 * What the date picker needs from its view model: the months and fares to show, and (as the
 * [FlightDateView] its list calls) a call for each user action.
 */
abstract class LorroZaViewModel : ViewModel(), FlightDateView {

    /**
     * The transitions the state holder folds into [getDisplayedDates].
     */
    abstract fun getFareSelectionState(): LiveData<LorroZaAction>

    val uiState: LiveData<*>
        get() = getFareSelectionState()

    abstract fun getDisplayedDates(): LiveData<LorroZaState>

    abstract fun onClose()
}
