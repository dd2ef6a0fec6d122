/*
 * A labelled checkbox row built from CheckBoxRowBinding. XML attributes fill the icon, label,
 * checked flag, error text and description, and choose a type where 3 is a confirmation checkbox.
 * Tapping the content area toggles the inner CheckBox only while enabled, and each checked change
 * reaches the listener given to setOnClickListener, called with the inner CheckBox as the view.
 * The row moves between a description state and an error state (showError, clearError), while
 * setEnabled restyles the text, the icon tint and the checkbox drawable. A type 3 row cannot be
 * disabled: setEnabled(false) throws.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;

import app.layout.binding.CheckBoxRowBinding;

import app.resources.Colors;
import app.resources.Drawables;
import app.resources.StyleIds;
import app.resources.StyleableIds;
import app.resources.ViewIds;

import app.ui.helpers.ViewUtilsKt;

import com.bravaren.v1.ui.utilities.DpPixelConverter;

public class EwCustomCheckBox extends ConstraintLayout implements CompoundButton.OnCheckedChangeListener {

    private CheckBoxRowBinding binding;
    /**
     * Stored rather than passed to super, so taps on the row itself never reach it; it fires on
     * checked changes instead.
     */
    private OnClickListener clickListener;

    // type 3 is the confirmation checkbox
    private int checkBoxType;
    /**
     * Drawable resource last put on the checkbox, recorded only so tests can read it.
     */
    private int checkBoxDrawable;

    public EwCustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public EwCustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(@Nullable final AttributeSet attributeSet) {
        // The binding must exist before any attribute is applied, because every setter below
        // writes into it.
        binding = CheckBoxRowBinding.inflate(LayoutInflater.from(getContext()), this, true);

        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, StyleableIds.EwCustomCheckBox);

            final int drawableId = typedArray.getResourceId(StyleableIds.EwCustomCheckBox_icon, 0);
            setIcon(drawableId);
            binding.titleText.setText(typedArray.getString(StyleableIds.EwCustomCheckBox_label));
            // Set before the change listener is attached at the end, so the initial checked value
            // notifies nobody.
            binding.checkBox.setChecked(typedArray.getBoolean(StyleableIds.EwCustomCheckBox_checked, false));
            binding.valueText.setText(typedArray.getString(StyleableIds.EwCustomCheckBox_error));
            binding.subtitleText.setText(typedArray.getString(StyleableIds.EwCustomCheckBox_description));
            // Read before setEnabled, because the enabled styling and the inactive check depend on
            // the type.
            checkBoxType = typedArray.getInt(StyleableIds.EwCustomCheckBox_checkBoxType, 1);

            // Must run after the description text is set, because it decides visibility from that
            // text.
            updateDescriptionState();
            // Without attributes none of this runs: the type stays 0 and no enabled style is
            // applied.
            setEnabled(typedArray.getBoolean(StyleableIds.EwCustomCheckBox_enabled, true));

            typedArray.recycle();
        }

        // A tap anywhere on the content area toggles the box, and the listener then fires through
        // onCheckedChanged.
        binding.contentLayout.setOnClickListener(this::onRootClicked);
        binding.checkBox.setOnCheckedChangeListener(this);
    }

    private void onRootClicked(View view) {
        toggleChecked();
    }

    private void notifyClickListener() {
        if (clickListener != null) {
            clickListener.onClick(binding.checkBox);
        }
    }

    /**
     * Disabled rows ignore taps; setEnabled also disables the inner CheckBox.
     */
    private void toggleChecked() {
        if (isEnabled()) {
            binding.checkBox.setChecked(!binding.checkBox.isChecked());
        }
    }

    private void setIcon(@DrawableRes int drawable) {
        if (drawable != 0) {
            binding.iconView.setImageResource(drawable);
        }
    }

    /**
     * Type 3 throws here. Because setEnabled calls this after applyDisabledStyle, the disabled
     * colours are already applied when the exception leaves setEnabled.
     */
    private void applyInactiveCheckBox() {
        if (checkBoxType == 3) {
            throw new IllegalStateException("The confirmation checkbox can't be inactive");
        } else {
            binding.checkBox.setButtonDrawable(Drawables.checkBoxInactive);
            checkBoxDrawable = Drawables.checkBoxInactive;
        }
    }

    /**
     * Type 3 labels use the information appearance and others the checkbox label appearance. The
     * icon is recoloured only while no error text is visible, so the error tint survives
     * re-enabling.
     */
    private void applyEnabledStyle() {
        int titleStyle = checkBoxType == 3 ? StyleIds.textAppearanceInformation : StyleIds.textAppearanceCheckBoxLabel;
        TextViewCompat.setTextAppearance(binding.titleText, titleStyle);
        ViewUtilsKt.applyLineHeightAttr(binding.titleText, titleStyle);

        binding.subtitleText.setTextColor(ContextCompat.getColor(getContext(), Colors.textSecondary));
        if (binding.valueText.getVisibility() != View.VISIBLE) {
            setIconColor(Colors.textSecondary);
        }
    }

    /**
     * Greys the label and description; the icon tint is left alone while the error text is
     * visible.
     */
    private void applyDisabledStyle() {
        int color = ContextCompat.getColor(getContext(), Colors.textDisabled);
        binding.titleText.setTextColor(color);
        binding.subtitleText.setTextColor(color);
        if (binding.valueText.getVisibility() != View.VISIBLE) {
            setIconColor(Colors.textDisabled);
        }
    }

    private void setIconColor(@ColorRes int colorId) {
        ImageViewCompat.setImageTintList(binding.iconView,
                ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorId)));
    }

    /**
     * Hides the error text and resets the checkbox drawable; shows the description
     * and its icon only when a description is set.
     */
    public void updateDescriptionState() {

        binding.iconView.setVisibility(GONE);
        binding.valueText.setVisibility(GONE);
        // Resets to the default drawable even on a disabled row; clearError follows with
        // setEnabled to restore the inactive drawable.
        applyDefaultCheckBox();

        // With an empty description the icon stays hidden and the subtitle's visibility is left
        // unchanged.
        if (binding.subtitleText.getText() != null && binding.subtitleText.getText().length() > 0) {
            binding.subtitleText.setVisibility(VISIBLE);
            binding.iconView.setVisibility(VISIBLE);
            setIconColor(Colors.textSecondary);
        }
    }

    /**
     * Marks the row as not filled in: the error text and the icon show, both in the error colour,
     * until clearError.
     */
    public void showError() {
        binding.valueText.setTextColor(ContextCompat.getColor(getContext(), Colors.error));
        binding.valueText.setVisibility(VISIBLE);
        binding.iconView.setVisibility(VISIBLE);
        setIconColor(Colors.error);
    }

    /**
     * Leaves the error state: the row shows its description state again, styled as enabled or
     * disabled.
     */
    public void clearError() {
        updateDescriptionState();
        // Passing the current value reapplies the enabled or disabled style and drawable that
        // updateDescriptionState has just reset.
        setEnabled(isEnabled());
    }

    @VisibleForTesting
    public int getCheckBoxDrawable() {
        return checkBoxDrawable;
    }

    @VisibleForTesting
    public int getDescriptionTextColorValue() {
        return binding.subtitleText.getCurrentTextColor();
    }

    @VisibleForTesting
    public int getDescriptionTextSize() {
        // Text size read in pixels and converted back to dp for tests.
        return DpPixelConverter.pxToDp((int) binding.subtitleText.getTextSize());
    }

    @VisibleForTesting
    public int getErrorTextColorValue() {
        return binding.valueText.getCurrentTextColor();
    }

    @VisibleForTesting
    public int getErrorTextSize() {
        return DpPixelConverter.pxToDp((int) binding.valueText.getTextSize());
    }

    @VisibleForTesting
    public int getIconColorValue() {
        return binding.iconView.getImageTintList().getDefaultColor();
    }

    public CharSequence getLabel() {
        return binding.titleText.getText();
    }


    @VisibleForTesting
    public int getLabelTextColorValue() {
        return binding.titleText.getCurrentTextColor();
    }

    @VisibleForTesting
    public int getLabelTextSize() {
        return DpPixelConverter.pxToDp((int) binding.titleText.getTextSize());
    }

    /**
     * Forwards to the stored listener with the inner CheckBox as the view; does nothing when no
     * listener is set.
     */
    public void handleCheckedChange() {
        notifyClickListener();
    }

    public boolean isChecked() {
        return binding.checkBox.isChecked();
    }

    public void applyDefaultCheckBox() {
        binding.checkBox.setButtonDrawable(Drawables.checkBoxDefault);
        checkBoxDrawable = Drawables.checkBoxDefault;
    }

    /**
     * Only changes from the view with the checkBox id notify.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == ViewIds.checkBox) {
            handleCheckedChange();
        }
    }

    /**
     * A programmatic change also notifies the listener, because onCheckedChanged fires whenever
     * the checked state changes.
     */
    public void setChecked(boolean checked) {
        binding.checkBox.setChecked(checked);
    }

    /**
     * Styles first, then the inner checkbox, then the ViewGroup flag that toggleChecked reads.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            applyEnabledStyle();
            applyDefaultCheckBox();
        } else {
            applyDisabledStyle();
            applyInactiveCheckBox();
        }
        binding.checkBox.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void setLabel(String text) {
        binding.titleText.setText(text);
    }

    /**
     * Not forwarded to super: clicks on the row are handled by the content area, and this listener
     * fires on checked changes.
     */
    @Override
    public void setOnClickListener(@Nullable final OnClickListener listener) {
        clickListener = listener;
    }
}
