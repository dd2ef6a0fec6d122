package app.resources;

import com.renrilor.android.R;

/**
 * String ids, each read from R when this class is initialized.
 */
public abstract class StringIds {
    public static int feedbackUrl = R.string.feedback_url;
    public static int threeStarLabels = R.array.three_star_labels;
    public static int tenStarLabels = R.array.ten_star_labels;
    public static int elevenStarLabels = R.array.eleven_star_labels;
    public static int defaultStarLabels = R.array.default_star_labels;
    public static int ratingScaleAnnouncement = R.string.rating_scale_announcement;
}
