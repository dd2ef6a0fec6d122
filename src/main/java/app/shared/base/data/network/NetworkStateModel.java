package app.shared.base.data.network;

/**
 * Process-wide network state: the last restrict-background (data saver) status seen, so a repeated
 * broadcast with the same status can be told apart from a change.
 */
public final class NetworkStateModel {

    private static final NetworkStateModel INSTANCE = new NetworkStateModel();

    /**
     * 0 is none of the ConnectivityManager.RESTRICT_BACKGROUND_STATUS_* values, so the first status
     * seen always counts as a change.
     */
    private volatile int restrictBackgroundStatus = 0;

    private NetworkStateModel() {
    }

    public static NetworkStateModel getInstance() {
        return INSTANCE;
    }

    public int getRestrictBackgroundStatus() {
        return restrictBackgroundStatus;
    }

    public void setRestrictBackgroundStatus(int status) {
        restrictBackgroundStatus = status;
    }
}
