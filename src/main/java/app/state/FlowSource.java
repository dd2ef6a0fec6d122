/*
 * Exposes a Flow of AppUpdateConfig values together with a refresh call.
 */
package app.state;

import kotlinx.coroutines.flow.Flow;

public interface FlowSource {
    Flow<AppUpdateConfig> getFlow();

    void refresh();
}
