/*
 * Exposes custom attribute arrays, and the indices into them, as public static fields set from R
 * at class initialization. Each int[] is an attribute set passed to a call such as
 * obtainStyledAttributes(attrs, array). The int fields after it are positions in that set, used to
 * read values from the resulting TypedArray. Fields are grouped by set, with the array first.
 */
package app.resources;

import com.renrilor.android.R;

/**
 * Attribute arrays of the custom views and behaviors, and the indices into them, each read from R
 * when this class is initialized.
 */
public abstract class StyleableIds {
    /**
     * The EwCustomCheckBox indices are valid only in a TypedArray obtained with this array. Used
     * with another set, they read whatever attribute sits at that position there.
     */
    public static int[] EwCustomCheckBox = R.styleable.EwCustomCheckBox;
    public static int EwCustomCheckBox_icon = R.styleable.EwCustomCheckBox_icon;
    public static int EwCustomCheckBox_label = R.styleable.EwCustomCheckBox_label;
    public static int EwCustomCheckBox_checked = R.styleable.EwCustomCheckBox_checked;
    public static int EwCustomCheckBox_error = R.styleable.EwCustomCheckBox_error;
    public static int EwCustomCheckBox_description = R.styleable.EwCustomCheckBox_description;
    public static int EwCustomCheckBox_checkBoxType = R.styleable.EwCustomCheckBox_checkBoxType;
    public static int EwCustomCheckBox_enabled = R.styleable.EwCustomCheckBox_enabled;

    public static int[] EwCustomButton = R.styleable.EwCustomButton;
    public static int EwCustomButton_buttonType = R.styleable.EwCustomButton_buttonType;

    /**
     * Here the field names differ from R: switcherAttrs is R.styleable.EwCustomSwitcher, and
     * switcherEntries is its EwCustomSwitcher_switcherEntries index.
     */
    public static int[] switcherAttrs = R.styleable.EwCustomSwitcher;
    public static int switcherEntries = R.styleable.EwCustomSwitcher_switcherEntries;

    /**
     * textFieldAttrs is the EwCustomTextField set; the six indices below read from a TypedArray
     * built with it.
     */
    public static int[] textFieldAttrs = R.styleable.EwCustomTextField;
    public static int textFieldIconStart = R.styleable.EwCustomTextField_textFieldIconStart;
    public static int textFieldHintAnimationEnabled = R.styleable.EwCustomTextField_textFieldHintAnimationEnabled;
    public static int textFieldDefaultText = R.styleable.EwCustomTextField_textFieldDefaultText;
    public static int textFieldCursorVisible = R.styleable.EwCustomTextField_textFieldCursorVisible;
    public static int textFieldEnabled = R.styleable.EwCustomTextField_textFieldEnabled;
    public static int textFieldPrefixText = R.styleable.EwCustomTextField_textFieldPrefixText;

    public static int[] tabHeaderButton = R.styleable.TabHeaderButton;
    public static int tabHeaderButtonImage = R.styleable.TabHeaderButton_tabHeaderButtonImage;
    public static int tabHeaderButtonTitle = R.styleable.TabHeaderButton_tabHeaderButtonTitle;

    /**
     * startScrollY and endScrollY index into the TabAppBarBehavior set, not into any view's set.
     */
    public static int[] tabAppBarAttrs = R.styleable.TabAppBarBehavior;
    public static int startScrollY = R.styleable.TabAppBarBehavior_startScrollY;
    public static int endScrollY = R.styleable.TabAppBarBehavior_endScrollY;

    /**
     * notificationAttrs is EwCustomInViewNotification. titleTextAppearance and
     * subtitleTextAppearance are its indices, not style ids.
     */
    public static int[] notificationAttrs = R.styleable.EwCustomInViewNotification;
    public static int notificationType = R.styleable.EwCustomInViewNotification_notificationType;
    public static int titleTextAppearance = R.styleable.EwCustomInViewNotification_titleTextAppearance;
    public static int subtitleTextAppearance = R.styleable.EwCustomInViewNotification_subtitleTextAppearance;

    public static int[] bounceAttrs = R.styleable.OverScrollBounceBehavior;
    public static int bouncedViewId = R.styleable.OverScrollBounceBehavior_bouncedViewId;
    public static int dragFactor = R.styleable.OverScrollBounceBehavior_dragFactor;
    /**
     * bouncedViewId, dragFactor and sensitivity index into bounceAttrs only.
     */
    public static int sensitivity = R.styleable.OverScrollBounceBehavior_sensitivity;
}
