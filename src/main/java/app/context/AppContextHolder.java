/*
 * Holds one process-wide ContextProvider behind an eagerly created singleton and forwards requests
 * for the current Context, Activity and screen orientation to it. Until setProvider is called, or
 * after it is given null, each getter answers null or 0 rather than throwing.
 */
package app.context;

import android.app.Activity;
import android.content.Context;

public class AppContextHolder {
    private static AppContextHolder instance = new AppContextHolder();
    private ContextProvider provider;

    public interface ContextProvider {
        Activity getActivity();

        Context getContext();
    }

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        ContextProvider contextProvider = this.provider;
        if (contextProvider == null) {
            return null;
        }
        return contextProvider.getContext();
    }

    public Activity getActivity() {
        ContextProvider contextProvider = this.provider;
        if (contextProvider == null) {
            return null;
        }
        return contextProvider.getActivity();
    }

    /**
     * Returns 0, Android's undefined orientation, when there is no provider or it has no activity;
     * otherwise it returns the activity's current configuration orientation.
     */
    public int getOrientation() {
        ContextProvider contextProvider = this.provider;
        if (contextProvider == null || contextProvider.getActivity() == null) {
            return 0;
        }
        return this.provider.getActivity().getResources().getConfiguration().orientation;
    }

    public void setProvider(ContextProvider contextProvider) {
        this.provider = contextProvider;
    }
}
