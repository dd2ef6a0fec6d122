/*
 * Runs a registration call through a shared executor: runAsync wraps a call to dispatch in a
 * Runnable and hands it to the shared executor from Renrilor. When the task runs, dispatch passes
 * the listener to the RegistrationApi obtained once from FlightSyncRepository.
 */
package app.booking2;

import app.auth.RegistrationApi;
import app.auth2.FlightSyncRepository;
import com.renrilor.android.Renrilor;

public class BackgroundTaskRunner {

    private final RegistrationApi worker = FlightSyncRepository.create();

    private void dispatch(RegistrationApi.RegistrationListener listener) {
        worker.register(listener);
    }

    public void runAsync(final RegistrationApi.RegistrationListener listener) {
        Renrilor.getSharedExecutor().execute(new Runnable() {
            @Override
            public void run() {
                BackgroundTaskRunner.this.dispatch(listener);
            }
        });
    }
}
