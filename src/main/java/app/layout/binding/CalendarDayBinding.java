/*
 * Wraps an inflated calendar day layout whose root is a FrameLayout and exposes its date text
 * view. bind looks that child up by id and returns a binding that holds the root and the view, or
 * throws with the name of the id it could not find.
 */
package app.layout.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

/**
 * Binding for one day cell of the calendar: the day number centred in its frame.
 */
public final class CalendarDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EwCustomTextView calendarDayDate;

  private CalendarDayBinding(@NonNull FrameLayout rootView,
      @NonNull EwCustomTextView calendarDayDate) {
    this.rootView = rootView;
    this.calendarDayDate = calendarDayDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives a failed lookup one exit. break leaves id set to the id just tried,
    // and the code after the block turns that id into its resource name for the exception message.
    missingId: {
      id = R.id.calendar_day_date;
      EwCustomTextView calendarDayDate = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayDate == null) {
        break missingId;
      }

      return new CalendarDayBinding((FrameLayout) rootView, calendarDayDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
