package core.app.domain.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.renrilor.android.Renrilor;
import com.renrilor.android.common.DocumentExpirationManager;

import java.util.HashSet;
import java.util.Set;

import app.core.id.PreferencesStore;
import core.app.domain.contract.repository.DocumentExpirationRepository;

/**
 * The reminder times (epoch milliseconds, as text) are kept in the preferences file below. Each
 * armed alarm sends DocumentExpirationManager the reminder action, which shows the notification.
 */
public class DocumentExpirationRepositoryImpl implements DocumentExpirationRepository {

    static final String FILE_NAME = "DOCUMENT_EXPIRATION_REMINDERS";
    static final String KEY_REMINDER_TIMES = "reminderTimes";
    public static final String ACTION_REMINDER = "com.renrilor.android.DOCUMENT_EXPIRATION_REMINDER";

    @Override
    public void scheduleReminders() {
        Context context = Renrilor.getContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long now = System.currentTimeMillis();
        Set<String> stored = PreferencesStore.INSTANCE.getStringSet(FILE_NAME, KEY_REMINDER_TIMES);
        // Reminders already due are dropped from the store; the others are armed again.
        Set<String> remaining = new HashSet<>();
        for (String value : stored) {
            long time;
            try {
                time = Long.parseLong(value);
            } catch (NumberFormatException e) {
                continue;
            }
            if (time <= now) {
                continue;
            }
            remaining.add(value);
            Intent intent = new Intent(context, DocumentExpirationManager.class).setAction(ACTION_REMINDER);
            // The time tells the reminders apart, so each keeps its own pending intent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) (time / 1000L), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
        if (remaining.size() != stored.size()) {
            PreferencesStore.INSTANCE.putStringSet(FILE_NAME, KEY_REMINDER_TIMES, remaining);
        }
    }
}
