/*
 * Process-wide counter of pending loads that notifies its Observers on every increment or
 * decrement; isLoading is true while the count is above zero.
 */
package app.version;

import java.util.Observable;

public class LoadingIndicator extends Observable {
    private static volatile LoadingIndicator instance = null;
    private int pendingCount = 0;

    public static synchronized LoadingIndicator getInstance() {
        if (instance == null) {
            synchronized (LoadingIndicator.class) {
                if (instance == null) {
                    instance = new LoadingIndicator();
                }
            }
        }
        return instance;
    }

    public void decrement() {
        int decremented = this.pendingCount - 1;
        this.pendingCount = decremented;
        // Clamps at zero so an extra decrement cannot leave the count negative, which would make
        // the next increment reach 0 and not show loading.
        this.pendingCount = Math.max(decremented, 0);
        setChanged();
        notifyObservers();
    }

    public boolean isLoading() {
        return this.pendingCount > 0;
    }

    public void increment() {
        this.pendingCount++;
        setChanged();
        notifyObservers();
    }
}
