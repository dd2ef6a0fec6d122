package app.destination.ui

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import coroutines.DefaultDispatchers
import coroutines.DispatcherProvider
import logging.Logger2
import logging.LoggerFactory

/**
 * A [ViewModel] that can store it's state in a [SavedStateHandle].
 *
 * @param initialState The default state, if it was no state item wan restored
 * @param savedStateHandle If you need to be able to reconstruct your state, please provide an instance.
 * Providing one allows to use the savedStateHandle in [requireState].
 */
abstract class BaseViewModel<S : Parcelable>(
    initialState: S,
    private val savedStateHandle: SavedStateHandle? = null,
    protected val logger: Logger2 = LoggerFactory.getLogger(),
    private val coroutineDispatchersProvider: DispatcherProvider = DefaultDispatchers.INSTANCE,
) : ViewModel(), AddBookingContract {

    /**
     * The transitions of the screen's state, which the holder applies in order.
     */
    abstract fun getScreenState(): LiveData<*>

    override val uiState: LiveData<*>
        get() = getScreenState()

    /**
     * The holder is built on first use rather than during construction, so it gets this view model
     * after subclass construction has finished.
     */
    private val stateLazy = lazy {
        ParcelableStateHolder(
            initialState,
            this,
            logger,
            savedStateHandle,
        )
    }
    /**
     * Every read goes through the same lazy holder, so there is only one per view model.
     */
    private val state
        get() = stateLazy.value

    /**
     * Retrieves the last stored state item if there was any previous or the initial state if not.
     */
    protected fun requireState(): S = state.currentState

    /**
     * Creates a [LiveData] from the state holder, driven by [block].
     */
    protected fun <T> createLiveData(
        block: suspend LiveDataScope<T>.() -> Unit
    ): LiveData<T> {
        // The holder is given this view model as its transition provider, and the block runs in
        // the view model's scope.
        return state.launchLiveData(this, block)
    }

    /**
     * Reading this creates the holder if nothing else has yet, and it keeps returning the same
     * LiveData afterwards.
     */
    val liveData by lazy {
        state.stateLiveData
    }
}
