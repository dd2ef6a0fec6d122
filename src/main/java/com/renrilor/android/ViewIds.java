package com.renrilor.android;

/**
 * View, navigation destination and action ids, each read from R when this class is initialized.
 */
public abstract class ViewIds {
    public static int privacyToggleToolbar = R.id.privacy_toggle_toolbar;
    public static int privacyToggleViewStub = R.id.privacy_toggle_view_stub;
}
