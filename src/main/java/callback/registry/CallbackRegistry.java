/*
 * Declares registration of a ResultCallback that receives a CallbackResult through onResult.
 */
package callback.registry;

public interface CallbackRegistry {
    void register(ResultCallback callback);

    public interface ResultCallback {
        void onResult(CallbackResult result);
    }
}
