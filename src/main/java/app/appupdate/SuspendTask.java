package app.appupdate;

import kotlin.coroutines.Continuation;

/**
 * A task executed as a suspend function.
 */
public interface SuspendTask<T> {

    Object execute(Continuation<? super T> $completion);
}
