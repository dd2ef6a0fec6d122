package callback.registry;

/**
 * How the work a registered callback waited for ended.
 */
public enum CallbackResult {
    SUCCESS,
    CANCELLED,
    FAILED
}
