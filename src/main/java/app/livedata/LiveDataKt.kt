package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.core.network.Consumable
import app.destination.ui.SelectAirportState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Emits the joined value only when both inputs are non-null; otherwise the current value is left
 * unchanged.
 */
internal fun <R, T1, T2> MutableLiveData<R>.setCombinedValue(
    first: T1?,
    second: T2?,
    function: (T1, T2) -> R
) {
    combineIfReady(first, second, function)
}

/**
 * Transforms a [LiveData] of type [T] to a [LiveData] of type [R] by applying a transformation [selector] to the value
 * of the given [LiveData] using [Transformations.map] and applying [Transformations.distinctUntilChanged].
 * [Transformations.distinctUntilChanged] is applied to avoid sending values of the same value to Observers.
 *
 * @param selector Function to transform values of type [T] to values of type [R].
 */
internal fun <T, R> LiveData<T>.mapDistinct(selector: (T) -> R): LiveData<R> =
    map(selector).distinctUntilChanged()

/**
 * Distincts a [LiveData] of type [T] by filtering all events [T] of the same type.
 */
internal fun <T> LiveData<T>.distinctByType(): LiveData<T> {
    return MediatorLiveData<T>().also { result ->
        result.addSource(this) { newValue ->
            val currentResult = result.value

            // The first value always passes, since nothing is held yet to compare against.
            if (currentResult == null) {
                result.value = newValue
            } else {
                // Only the runtime class is compared, so a new value of the same class as the held
                // one is dropped even when its content differs.
                val areSameType = currentResult!!::class.java == newValue!!::class.java

                if (!areSameType) {
                    result.value = newValue
                }
            }
        }
    }
}

/**
 * Transforms a [LiveData] of type [T] to a [LiveData] of type [R] by applying a transformation [selector] to the value
 * of the given [LiveData] using [Transformations.map] and applying [distinctByType].
 *
 * @param selector Function to transform values of type [T] to values of type [R].
 */
internal fun <T, R> LiveData<T>.mapDistinctByType(selector: (T) -> R): LiveData<R> =
    this.map(selector).distinctByType()

/**
 * Filters current values of a [LiveData] of type [T] to match a predicate [condition].
 *
 * @param condition Predicate to filter the values.
 */
internal fun <T> LiveData<T?>.filterCurrentValue(condition: (T?) -> Boolean): LiveData<T?> {
    return MediatorLiveData<T?>().apply {
        addSource(this@filterCurrentValue) {
            if (condition(it)) {
                // Reads the source's current value, which is the value just delivered to this
                // callback.
                value = this@filterCurrentValue.value
            }
        }
    }
}

/**
 * Filters out null values of a [LiveData] of type Nullable [T].
 */
internal fun <T> LiveData<T?>.filterNotNull(): LiveData<T> = filterNotNullWhere { true }

/**
 * Filters out null values of a [LiveData] of type Nullable [T] where everything go through
 * the condition to be true.
 */
internal fun <T> LiveData<T?>.filterNotNullWhere(condition: (T) -> Boolean): LiveData<T> {
    // The null check here is what lets the following map assert non-null.
    return filterCurrentValue { it != null && condition(it) }
        .map { it!! }
}

/**
 * Adds an [Observer] to the [LiveData] that will be notified only for the first time a [LiveData] emits the value and will then be removed.
 *
 * @param lifecycleOwner [LifecycleOwner] that is used for [LiveData]'s observing method.
 * @param observer listener that will notify for the first change.
 */
internal fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(
        lifecycleOwner,
        object : Observer<T> {
            override fun onChanged(value: T) {
                observer.onChanged(value)
                // The observer is removed only after the wrapped observer has handled the value,
                // so it sees exactly one value.
                removeObserver(this)
            }
        }
    )
}

/**
 * Converts [MutableLiveData] to [LiveData].
 */
internal fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this

/**
 * Combines two [LiveData] into a new [LiveData] TDestination by passing them through a join function.
 *
 * @param firstSource initial [LiveData] of type [T1]
 * @param secondSource [LiveData] to combine with **firstSource** of type [T2]
 * @param joinFunction function that is called with the last emitted value of the sources of type *[T1]* and *[T2]*,
 * combined by the *joinFunction* into a combined value of type *[TDestination]*
 *
 * @return combined [LiveData] of type *[TDestination]*
 */
internal fun <T1, T2, TDestination> combineLatest(
    firstSource: LiveData<T1>,
    secondSource: LiveData<T2>,
    joinFunction: (T1, T2) -> TDestination
): LiveData<TDestination> {
    // Null stands for "not emitted yet", so a source emitting null suppresses output until it
    // emits a non-null value again, and the last combined value stays in place.
    var first: T1? = null
    var second: T2? = null

    return MediatorLiveData<TDestination>().apply {
        addSource(firstSource) { element ->
            first = element
            setCombinedValue(first, second, joinFunction)
        }
        addSource(secondSource) { element ->
            second = element
            setCombinedValue(first, second, joinFunction)
        }
    }
}

private fun <R, T1, T2> MutableLiveData<R>.combineIfReady(
    first: T1?,
    second: T2?,
    function: (T1, T2) -> R
) {
    // Nothing is emitted until both sources have delivered a non-null value.
    if (first != null && second != null) {
        value = function(first, second)
    }
}

/**
 * Map a [LiveData] of type [T] to a [LiveData] of type [R] by applying a [transform]
 * and only emitting when the value is not nullable.
 *
 * @param transform function to transform the typed values of type [T] to [R].
 * */
fun <T, R> LiveData<T>.mapNotNull(transform: (T) -> R?): LiveData<R> =
    map(transform).filterNotNull()

/**
 * Map a [LiveData] of type [Consumable] of type [T] to a [LiveData] of type [R] by consuming it and applying a [function]
 * and only emitting when the [Consumable] has not been consumed before and it is not a null value.
 *
 * @param function function to transform the typed values of type [T] to [R].
 */
fun <T, R> LiveData<Consumable<T?>>.mapUnwrapped(function: (T) -> R?): LiveData<R> {
    return mapNotNull {
        // A null from consume() or from function produces no emission.
        it?.consume()?.let { value ->
            function(value)
        }
    }
}

/**
 * Scan operator for [LiveData].
 *
 * Scan applies the [mapFunction] to the previously emitted value and every new value of type [T] and passes
 * the result through the [MediatorLiveData] to all observers.
 * The [initial] value is used as the previous value as long as no value has been emitted yet.
 * If [emitInitial] is true the [initial] value will be emitted, otherwise only new values will be received.
 */
fun <T, R> LiveData<T>.scan(
    initial: R,
    emitInitial: Boolean,
    mapFunction: (R, T) -> R,
): LiveData<R> = MediatorLiveData<R>().apply {
    if (emitInitial) {
        value = initial!!
    }
    // A null result from mapFunction makes the next step restart from initial, because value ?:
    // initial cannot tell it apart from "nothing emitted yet". Example: initial 0, emitInitial
    // false, summing inputs 2 and 3 emits 2, then 5.
    addSource(this@scan) { newValue ->
        value = mapFunction(value ?: initial, newValue)
    }
}

/**
 * Merges [LiveData]s into one [MediatorLiveData] that emits every value of each of them.
 *
 * @param liveDatas [LiveData]s of any type of data.
 */
fun <T> merge(vararg liveDatas: LiveData<out T>) =
    MediatorLiveData<T>().apply { liveDatas.forEach { addSource(it) { value = it } } }

/**
 * Returns a [LiveData] of type [T] containing the original elements of the original [LiveData] and calls the [action]
 * function for each element.
 *
 * @param action function to be given each value of type [T].
 * */
fun <T> LiveData<T>.onEach(action: (T) -> Unit): LiveData<T> = MediatorLiveData<T>().apply {
    addSource(this@onEach) {
        action(it)

        // The action runs before the value is forwarded, so it sees each value before downstream
        // observers do.
        value = it
    }
}

fun <T> LiveData<T>.onEachWithPrevious(action: (T, T) -> Unit): LiveData<T> =
    MediatorLiveData<T>().apply {
        addSource(this@onEachWithPrevious) {
            // The new value stands in for the previous one while there is no previous value yet.
            action(value ?: it, it)

            // Stored only after the action, so while the action runs, value still holds the
            // previous element.
            value = it
        }
    }

/**
 * Applies each emitted [SelectAirportState] transition to the previous state.
 *
 * @param initialState used to initialize the result of the algorithm function.
 * @param emitInitial used to initialize the result or not of the algorithm function.
 * */
fun <S : Any> LiveData<SelectAirportState<S>>.scanWithTransitions(
    initialState: S,
    emitInitial: Boolean,
): LiveData<S> =
    scan(initialState, emitInitial = emitInitial) { previousState, transition ->
        transition(previousState)
    }

/**
 * Creates a LiveData that only reports one emission each {@code durationMillis}.
 * Published item will be the first item off the window.
 *
 * ```
 * |       ---|---|---|----|---|---|---|---|-----
 * |           W        W         W       W
 * |           S        S         S       S
 * ```
 *
 * ie.
 * ```
 * |       ---c---c---1--5--6--7--n---n---2|2|3--
 *             |        |         |       |
 *            [Window] [Window]  [Window] [Window]
 * ```
 *
 * Returns: LiveData<T> A live data only emitting values selected from each window.
 * @param T LiveData inner type
 * @param coroutineScope CoroutineScope for managing the window delay duration
 * @param durationMillis Duration of the windows in milliseconds.
 */
fun <T> LiveData<T>.throttleFirst(
    durationMillis: Long,
    coroutineScope: CoroutineScope,
): LiveData<T> {
    return MediatorLiveData<T>().apply {
        var lastEmission: Job? = null

        addSource(this@throttleFirst) {
            // A running Job marks an open window; values arriving during it are dropped, not
            // delayed. Example: with durationMillis 500, values at 0, 200 and 600 ms emit only
            // those at 0 and 600.
            if (lastEmission == null || lastEmission!!.isCompleted) {
                value = this@throttleFirst.value

                // The launched Job only measures the window length and does nothing else.
                lastEmission = coroutineScope.launch { delay(durationMillis) }
            }
        }
    }
}
