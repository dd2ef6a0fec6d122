package app.shared.base.ui.toolbar;

import androidx.annotation.StringRes;

/**
 * What the toolbar of an older (ButterKnife) screen shows, in the order the screens pass it: the
 * back arrow, the logo, the title and its text, the loading indicator and the close button.
 */
public final class ToolbarConfig {

    public final boolean showBack;
    public final boolean showLogo;
    public final boolean showTitle;
    @StringRes
    public final int titleRes;
    public final boolean showLoadingIndicator;
    public final boolean showClose;

    public ToolbarConfig(boolean showBack,
                         boolean showLogo,
                         boolean showTitle,
                         @StringRes int titleRes,
                         boolean showLoadingIndicator,
                         boolean showClose) {
        this.showBack = showBack;
        this.showLogo = showLogo;
        this.showTitle = showTitle;
        this.titleRes = titleRes;
        this.showLoadingIndicator = showLoadingIndicator;
        this.showClose = showClose;
    }
}
