package com.renrilor.android;

/**
 * Attribute arrays read by raw index, each read from R when this class is initialized.
 */
public abstract class Styleables {
    public static int[] EwCustomNavigationTextView = R.styleable.EwCustomNavigationTextView;
    public static int[] PrivacyToggleSwitchView = R.styleable.PrivacyToggleSwitchView;
}
