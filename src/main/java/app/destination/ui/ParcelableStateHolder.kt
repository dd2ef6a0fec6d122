/*
 * Keeps a screen's Parcelable state across process recreation and exposes it as LiveData. On
 * construction it reads any previously saved state from the SavedStateHandle and registers a
 * provider that writes the latest state back when the handle saves. The restored or supplied state
 * then seeds a LiveData that folds the contract's uiState stream. It also builds LiveData
 * coroutines whose failures are logged and reported to the contract.
 */
package app.destination.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.livedata.scanWithTransitions
import logging.Logger2
import logging.LoggerFactory
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import util.ParcelSizer

class ParcelableStateHolder<S : Parcelable>(
    initialState: S,
    private val stateTransitionProvider: AddBookingContract,
    private val logger: Logger2 = LoggerFactory.defaultLogger(),
    handle: SavedStateHandle?,
    private val objectSizeCalculator: ParcelSizer = ParcelSizer.sizer,
) {
    /**
     * This is read before the provider below is registered. A missing handle, bundle or entry all
     * give null, so the constructor's initialState is used instead.
     */
    private val savedState: S? = handle?.get<Bundle>(SAVED_STATE_KEY)?.getParcelable(SAVED_STATE_BUNDLE_KEY)
    init {
        if (handle != null) {
            handle.setSavedStateProvider(SAVED_STATE_KEY) {
                saveStateToBundle(this)
            }
        }
    }

    private val initialState = savedState ?: initialState
    /**
     * This is true only when a saved state was found in the handle.
     */
    private val restored = savedState != null
    val isRestored get() = restored

    /**
     * Lazy, so the contract's uiState is first read when stateLiveData is first accessed, not
     * during construction.
     */
    @Suppress("UNCHECKED_CAST")
    private val liveState: LiveData<S> by lazy {
        (stateTransitionProvider.uiState as LiveData<SelectAirportState<S>>)
            .scanWithTransitions(this.initialState, emitInitial = true)
    }

    /**
     * Observable state stream.
     */
    val stateLiveData get() = liveState

    /**
     * Before the stream has a value, this falls back to the restored or supplied state, so it is
     * never null.
     */
    val currentState: S get() = stateLiveData.value ?: initialState

    /**
     * Logs any uncaught coroutine failure under this class's simple name, then lets the contract
     * react through onCoroutineError.
     */
    private val exceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                logger.logException(
                    exception,
                    "Unexpected exception in a viewModelScope coroutine",
                    this@ParcelableStateHolder.javaClass.simpleName
                )
                stateTransitionProvider.onCoroutineError()
            }
        }

    fun <T> launchLiveData(viewModel: ViewModel, block: suspend LiveDataScope<T>.() -> Unit): LiveData<T> =
        createLiveData(viewModel.viewModelScope.coroutineContext, block)

    fun <T> createLiveData(
        coroutineContext: CoroutineContext,
        block: suspend LiveDataScope<T>.() -> Unit
    ): LiveData<T> {
        // Adding the handler last replaces any CoroutineExceptionHandler already in the given
        // context, so this handler is the one the block runs with.
        return liveData(coroutineContext + exceptionHandler, block = block)
    }
    companion object {
        private fun saveStateToBundle(holder: ParcelableStateHolder<*>): Bundle {
            return holder.stateLiveData.value?.let { state ->
                val stateBytes = try {
                    // A measuring failure is logged and treated as 100_000. That value fails the
                    // size check below, so nothing is saved for that state.
                    holder.objectSizeCalculator.measure(state)
                } catch (e: Exception) {
                    holder.logger.logError(
                        -1,
                        e,
                        "Parcel marshaling is failed: ${holder.currentState.javaClass.name}",
                        ParcelableStateHolder::class.java.name
                    )
                    100_000
                }

                // Only states measured under 100_000 bytes are stored. For example, 99_999 is
                // saved, while 100_000 logs a warning and returns an empty Bundle, as a null
                // current value also does.
                if (stateBytes < 100_000) {
                    Bundle().apply {
                        putParcelable(SAVED_STATE_BUNDLE_KEY, holder.stateLiveData.value)
                    }
                } else {
                    holder.logger.logWarning(
                        -1,
                        null,
                        "Parcel marshaling is not possible, parcel is too big: $stateBytes Bytes, " +
                                "State: ${holder.currentState.javaClass.name}",
                        ParcelableStateHolder::class.java.name
                    )
                    Bundle.EMPTY
                }
            } ?: Bundle.EMPTY
        }
    }
}

private const val SAVED_STATE_KEY = "state"
private const val SAVED_STATE_BUNDLE_KEY = "state_bundle"
