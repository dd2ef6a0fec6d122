/*
 * Supplies the main and IO coroutine dispatchers, so callers can be given other dispatchers
 * instead of the defaults.
 */
package coroutines;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dispatcher provider interface.
 */
public interface DispatcherProvider {

    CoroutineDispatcher mainDispatcher();

    CoroutineDispatcher ioDispatcher();

}
