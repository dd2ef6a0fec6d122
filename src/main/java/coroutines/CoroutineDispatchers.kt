package coroutines

/**
 * The dispatcher provider under the name view models and fragments take it by; [DefaultDispatchers]
 * is the app's instance.
 */
typealias CoroutineDispatchers = DispatcherProvider
