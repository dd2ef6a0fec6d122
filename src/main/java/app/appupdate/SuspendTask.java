package app.appupdate;

import kotlin.coroutines.Continuation;

/**
 * A task executed as a suspend function.
 */
public interface SuspendTask {

    Object execute(Continuation<? super Integer> $completion);
}
