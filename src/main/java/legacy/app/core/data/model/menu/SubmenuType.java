package legacy.app.core.data.model.menu;

import androidx.annotation.StringRes;

import com.renrilor.android.R;

/**
 * The information menus an item can be opened from, each with the title its pages show.
 */
public enum SubmenuType {
    NEWS(R.string.info_news_title),
    FAQ(R.string.info_faq_title),
    INFORMATION_DEEPLINK_LUGGAGE(R.string.info_luggage_title),
    UNKNOWN(R.string.global_emptystring);

    @StringRes
    public final int titleRes;

    SubmenuType(@StringRes int titleRes) {
        this.titleRes = titleRes;
    }
}
