package app.livedata

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Wrapper of LiveData that handles a single time event.
 *
 * Each value that is set is delivered only once.
 */
class SingleLiveEvent<T> : MutableLiveData<T?>() {
    /**
     * Set on every setValue and cleared by the first wrapped observer that delivers, so each value
     * reaches at most one observer.
     */
    private val pending = AtomicBoolean(false)

    /**
     * Resets the value.
     */
    fun clear() {
        // Goes through the overridden setValue, so the observer is notified once with null.
        setValue(null)
    }

    /**
     * Adds an Observer that is notified at most once for each value that is set.
     *
     * @param owner : to be followed.
     * @param observer : to be observed.
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T?>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    /**
     * Sets the value and sets pending true.
     *
     * @param  value : new state value.
     */
    @MainThread
    override fun setValue(value: T?) {
        // Must precede super.setValue, which notifies active observers synchronously.
        pending.set(true)
        super.setValue(value)
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
