package app.auth2;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.renrilor.android.Renrilor;
import com.renrilor.android.models.CalendarEncapsulateModel;
import com.renrilor.android.models.CalendarModel;
import com.renrilor.android.network.Api;
import com.renrilor.android.network.ApiCallback;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import app.auth.SessionRequester;
import app.selfservice.CalendarEvent;
import app.selfservice.TimedText;

/**
 * Looks up the calendar event behind a portal download link and the device calendars it can go
 * into. requestSession reports a found event through onEventFound and no event (or a failed request)
 * through onNoEvent; setDataListener reports the writable calendars (id as timestamp, display
 * name as text) through onData, or onComplete when there is none.
 */
public class SessionRequesterImpl implements SessionRequester {

    /**
     * The portal sends iCalendar date-times in UTC, e.g. 20240512T083000Z.
     */
    private static final DateTimeFormatter EVENT_TIME = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'");

    @Override
    public void setDataListener(DataListener listener) {
        ContentResolver resolver = Renrilor.getContext().getContentResolver();
        List<TimedText> calendars = new ArrayList<>();
        String[] projection = {CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME};
        String selection = CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?";
        String[] selectionArgs = {String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)};
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, projection, selection, selectionArgs, null)) {
            while (cursor != null && cursor.moveToNext()) {
                calendars.add(new TimedText(cursor.getLong(0), cursor.getString(1)));
            }
        }
        if (calendars.isEmpty()) {
            listener.onComplete();
        } else {
            listener.onData(calendars);
        }
    }

    @Override
    public void requestSession(String url, SessionCallback callback) {
        Api.getFlightService().getCalendar(url).enqueue(new ApiCallback(new ApiCallback.CallbackListener() {
            @Override
            public void onSuccess(Object response) {
                CalendarEncapsulateModel model = (CalendarEncapsulateModel) response;
                if (model == null || model.calendar == null) {
                    callback.onNoEvent();
                } else {
                    callback.onEventFound(toEvent(model.calendar));
                }
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                callback.onNoEvent();
            }
        }));
    }

    private static CalendarEvent toEvent(CalendarModel calendar) {
        return new CalendarEvent(toMillis(calendar.dtstart), toMillis(calendar.dtend), calendar.summary,
                calendar.location, calendar.description);
    }

    private static long toMillis(String icalTime) {
        return LocalDateTime.parse(icalTime, EVENT_TIME).toInstant(ZoneOffset.UTC).toEpochMilli();
    }
}
