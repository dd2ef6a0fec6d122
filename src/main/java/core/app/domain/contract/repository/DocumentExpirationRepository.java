package core.app.domain.contract.repository;

/**
 * Keeps the passport-expiry reminders armed with the system alarm service.
 */
public interface DocumentExpirationRepository {

    /**
     * Arms an alarm for every stored reminder that still lies ahead; alarms do not survive a
     * reboot, so this runs again at boot.
     */
    void scheduleReminders();
}
