package app.resources;

import com.renrilor.android.R;

/**
 * String ids, each read from R when this class is initialized.
 */
public abstract class StringIds {
    public static int feedbackUrl = R.string.feedback_url;
}
