/*
 * Singleton that implements DispatcherProvider with the library's Main and IO dispatchers. The
 * static initializer reads both dispatchers once and creates INSTANCE, so every caller shares the
 * same dispatcher objects.
 */
package coroutines;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * A default implementation of dispatchers providing [Dispatchers.Main] and [Dispatchers.IO].
 **/

public final class DefaultDispatchers implements DispatcherProvider {

    public static final DefaultDispatchers INSTANCE;
    private static final CoroutineDispatcher io;
    private static final MainCoroutineDispatcher main;
    public static final int POOL_SIZE;

    private DefaultDispatchers() {
    }

    /**
     * Returns the narrower MainCoroutineDispatcher type, which still satisfies the interface's
     * CoroutineDispatcher return type.
     */
    @Override
    public MainCoroutineDispatcher mainDispatcher() {
        return main;
    }

    @Override
    public CoroutineDispatcher ioDispatcher() {
        return io;
    }

    static {
        INSTANCE = new DefaultDispatchers();
        // Fixed at 8; the dispatchers returned here are taken from the library as they are.
        POOL_SIZE = 8;
        io = Dispatchers.getIO();
        main = Dispatchers.getMain();
    }
}
