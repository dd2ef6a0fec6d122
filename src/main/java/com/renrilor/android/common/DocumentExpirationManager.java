/*
 * Broadcast receiver that, on boot completion, asks the expiration repository to schedule
 * reminders again, and on any other broadcast posts a reminder notification built from
 * passport-expiry strings. Tapping the notification opens the main intent with MainActivity's
 * parent stack behind it.
 */
package com.renrilor.android.common;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.bravaren.v1.ui.activity.MainActivity;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;

import core.app.domain.contract.repository.DocumentExpirationRepository;
import core.app.domain.impl.DocumentExpirationRepositoryImpl;
import app.core.id.NotificationBuilder;
import app.core.id.NotificationPoster;
import intents.IntentsKt;

public final class DocumentExpirationManager extends BroadcastReceiver
{
	private DocumentExpirationRepository expirationScheduler = new DocumentExpirationRepositoryImpl();

	@Override
	public void onReceive(Context context, Intent intent) {
		// Boot completion only reschedules; every other action delivered here is treated as a due
		// reminder and posts the notification.
		if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
			this.expirationScheduler.scheduleReminders();
		}
		else {
			TaskStackBuilder build = TaskStackBuilder.create(Renrilor.getContext());
			build.addParentStack(MainActivity.class);
			build.addNextIntent(IntentsKt.createMainIntent(context));
			// With request code 0 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent is
			// reused and its extras replaced, not duplicated.
			PendingIntent pendingIntent = build.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			NotificationBuilder notification = new NotificationBuilder(context, R.drawable.ic_notification, Renrilor.getContext().getString(R.string.module_apisdata_pushnotification_text_headlinepassportexpires), Renrilor.getContext().getString(R.string.module_apisdata_pushnotification_text_infopassportexpires), true, 0, "reminder", "apis_notification_channel", pendingIntent);

			NotificationPoster pushNotificationManager = new NotificationPoster(context, 89751, notification.create());
			pushNotificationManager.postNotification();
		}
	}
}
