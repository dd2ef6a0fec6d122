/*
 * A button whose look depends on an integer buttonType read from XML. The type picks the
 * background, the text appearance, the text colour for resting, pressed and disabled states, and a
 * 56 dp height for types 1 to 3. Enabled, pressed and icon changes all route through the same
 * colour helper, which tints the text and every compound drawable together. Type 1 buttons can
 * enter a loading state that swaps in a loading text and a looping animated icon at the end, and
 * stopLoading restores the saved text, drawables and gravity. onDraw shifts the canvas so icon and
 * text sit together, and click listeners are wrapped in a debouncer.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import app.debug.TestEnvironment;

import app.resources.Colors;
import app.resources.Drawables;
import app.resources.ResourceIds;
import app.resources.StyleIds;
import app.resources.StyleableIds;

import app.ui.helpers.DebouncedClickListener;
import app.ui.helpers.ViewUtilsKt;

import com.bravaren.v1.ui.utilities.DpPixelConverter;

import java.util.concurrent.atomic.AtomicBoolean;

public class EwCustomButton extends AppCompatButton {

    /**
     * Kept so setButtonType can re-read drawableStart and drawableEnd and recompute gravity later;
     * null when built without XML attributes.
     */
    private AttributeSet attributeSet;
    // type read from the buttonType attribute (1 by default)
    private int buttonType;
    /**
     * Gravity at the moment loading started; stopLoading restores it because the animation icon
     * forces end gravity.
     */
    private int originalGravity;
    /**
     * Text shown before loading started; stopLoading puts it back.
     */
    private CharSequence originalText;
    /**
     * Guards the loading state: compareAndSet flips it atomically, so repeated startLoading or
     * stopLoading calls act only once.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Compound drawables (start, top, end, bottom) captured before the animation icon replaces
     * them.
     */
    private Drawable[] savedDrawables;
    /**
     * Restarts the animation each time it ends so it loops; kept so stopLoading can unregister it.
     */
    private Animatable2Compat.AnimationCallback animationCallback;

    public EwCustomButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public EwCustomButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    private void applyEnabledColors() {

        if (isEnabled()) {
            applyPrimaryColor();
        } else {
            applyDisabledColor();
        }
    }

    private void updateGravity(final AttributeSet attrs) {

        final int[] androidAttrDrawable = new int[]{
                android.R.attr.drawableStart, android.R.attr.drawableEnd
        };

        TypedArray a = getContext().obtainStyledAttributes(attrs, androidAttrDrawable);
        // Index 1 is drawableEnd in the requested array. An end icon aligns the content to the
        // end; a start icon or no icon aligns it to the start.
        if (a.getResourceId(1, -1) != -1) {
            setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        a.recycle();

    }

    private void initAttributes(@Nullable final AttributeSet attrs) {
        // Removes any transformation, such as all caps from a theme style, so the text is drawn as
        // given and onDraw measures that same string.
        setTransformationMethod(null);
        attributeSet = attrs;
        if (attributeSet != null) {

            final TypedArray a = getContext().obtainStyledAttributes(attributeSet, StyleableIds.EwCustomButton);
            // Type 1 when the attribute is missing. Without any attributes, buttonType stays 0,
            // falls into the default colour and background branches, and gets no fixed height.
            buttonType = a.getInt(StyleableIds.EwCustomButton_buttonType, 1);

            // Needs buttonType, so it must come after the attribute is read.
            applyBackground();
            updateGravity(attributeSet);

            setAllCaps(false);
            setEnabledForAttribute(attributeSet);
            a.recycle();
        }

        // Runs even without attributes; every type except 40 gets the button appearance.
        applyTextAppearance();

        // Types 1, 2 and 3 get a fixed 56 dp height; type 40 and any other type keep their
        // measured height.
        if (buttonType == 1 ||
                buttonType == 2 || buttonType == 3) {
            setHeight(DpPixelConverter.dpToPx(56));
        }
    }

    private void applyTextAppearance() {

        final int textAppearanceId = (buttonType == 40)
                ? StyleIds.textAppearanceInformation : StyleIds.textAppearanceButton;
        TextViewCompat.setTextAppearance(this, textAppearanceId);
        ViewUtilsKt.applyLineHeightAttr(this, textAppearanceId);

    }

    /**
     * Background, primary colour, enabled drawable state and clickability are set together, so a
     * previously disabled button becomes fully usable again.
     */
    private void applyEnabledState() {

        applyBackground();
        applyPrimaryColor();
        setCompoundDrawablesState(new int[]{android.R.attr.state_enabled});
        setClickable(true);
    }

    /**
     * Resting text colour per type: 1 uses primary, 40 uses information, and every other type uses
     * the default colour.
     */
    private void applyPrimaryColor() {
        if (buttonType == 1) {
            applyTextAndDrawableColor(getResources().getColor(Colors.buttonTextPrimary));
        } else if (buttonType == 40) {
            applyTextAndDrawableColor(getResources().getColor(Colors.buttonTextInformation));
        } else {
            applyTextAndDrawableColor(getResources().getColor(Colors.buttonTextDefault));
        }
    }

    /**
     * Pressed colour per type: 40 switches to the default colour, 3 to the ghost pressed colour,
     * and all others to the primary colour.
     */
    private void applyActiveColor() {
        if (buttonType == 40) {
            applyTextAndDrawableColor(getResources().getColor(Colors.buttonTextDefault));
        } else if (buttonType == 3) {
            applyTextAndDrawableColor(getResources().getColor(Colors.buttonTextGhostPressed));
        } else {
            applyTextAndDrawableColor(getResources().getColor(Colors.buttonTextPrimary));
        }
    }

    /**
     * Mirrors applyEnabledState. Types 1 and 2 get their disabled backgrounds and other types get
     * none; the drawables then receive a not-enabled state and the button stops taking clicks.
     */
    private void applyDisabledState() {
        if (buttonType == 1) {
            setBackgroundResource(Drawables.buttonPrimaryDisabledBackground);
        } else if (buttonType == 2) {
            setBackgroundResource(Drawables.buttonSecondaryDisabledBackground);
        } else {
            setBackgroundResource(0);
        }
        applyDisabledColor();
        // The negated attribute means state_enabled is absent, so state-list drawables pick their
        // disabled item.
        setCompoundDrawablesState(new int[]{-android.R.attr.state_enabled});
        setClickable(false);
    }

    private void applyDisabledColor() {
        applyTextAndDrawableColor(getResources().getColor(Colors.textDisabled));
    }

    private void applyPressedColor() {

        if (isEnabled()) {
            applyActiveColor();
        } else {
            applyDisabledColor();
        }
    }

    /**
     * One colour for text and compound drawables keeps the icon and the label matching.
     */
    private void applyTextAndDrawableColor(@ColorInt final int color) {
        setTextColor(color);
        setCompoundDrawablesColor(color);
    }

    // Shows the given drawable at the end and aligns the content to the end
    private void setAnimationDrawable(@Nullable final Drawable iconDrawable) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, iconDrawable, null);
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    }

    /**
     * This is the Drawable overload, not the overridden resource-id overload, so reassigning the
     * tinted drawables does not reset gravity or re-enter applyEnabledColors.
     */
    private void setCompoundDrawablesColor(@ColorInt final int color) {
        final Drawable[] drawables = getCompoundDrawablesRelative();
        final int drawablesCount = 4;

        // getCompoundDrawablesRelative returns the four slots in the order start, top, end,
        // bottom; the bound of 4 only caps the loop.
        for (int i = 0; i < drawables.length && i < drawablesCount; i++) {
            final Drawable drawable = drawables[i];
            if (drawable != null) {
                DrawableCompat.setTint(drawable, color);
            }
        }

        setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawables[0], drawables[1], drawables[2], drawables[3]
        );
    }

    private void setCompoundDrawablesState(final int[] drawableState) {
        final Drawable[] drawables = getCompoundDrawablesRelative();
        for (final Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setState(drawableState);
            }
        }
    }

    /**
     * Reads android:enabled (default true) and calls super.setEnabled directly, so only the flag
     * is stored without applying any colours; onFinishInflate applies the matching look
     * afterwards.
     */
    private void setEnabledForAttribute(@NonNull final AttributeSet attrs) {
        final int[] androidAttrEnabled = new int[]{android.R.attr.enabled};
        final TypedArray a = getContext().obtainStyledAttributes(attrs, androidAttrEnabled);
        final boolean enabled;
        try {
            enabled = a.getBoolean(0, true);
        } finally {
            a.recycle();
        }
        super.setEnabled(enabled);
    }

    public void applyBackground() {
        if (buttonType == 1) {
            setBackgroundResource(Drawables.buttonPrimaryBackground);
        } else if (buttonType == 2) {
            setBackgroundResource(Drawables.buttonSecondaryBackground);
        } else {
            setBackgroundResource(0);
        }
    }

    /**
     * Uses getCompoundDrawables, which is left, top, right, bottom rather than relative, and
     * returns the left one or null when none is set.
     */
    public Drawable getPrio3IconDrawableAtStart() {
        if (getCompoundDrawables()[0] != null) {
            return getCompoundDrawables()[0];
        }
        return null;

    }

    /**
     * Does nothing if the animation resource cannot be loaded. Otherwise it saves the current
     * drawables, puts the animated icon in the end slot, and registers a callback that restarts
     * the animation on each end so it loops until stopLoading.
     */
    public void startLoadingAnimation(int animId) {

        final AnimatedVectorDrawableCompat animatedVectorDrawable =
                AnimatedVectorDrawableCompat.create(getContext(), animId);
        if (animatedVectorDrawable != null) {

            savedDrawables = getCompoundDrawablesRelative();

            setAnimationDrawable(animatedVectorDrawable.getCurrent());

            animationCallback = new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    // Posting defers the restart until after the current end callback instead of
                    // restarting from inside it.
                    EwCustomButton.this.post(animatedVectorDrawable::start);
                }
            };
            AnimatedVectorDrawableCompat.registerAnimationCallback(
                    getCompoundDrawablesRelative()[2], animationCallback);
            animatedVectorDrawable.start();
        }
    }

    public void showDefaultLoading() {
        this.showLoading(ResourceIds.loadingText);
    }

    public void showLoading(@StringRes int stringResId) {
        this.startLoading(stringResId, Drawables.buttonLoadingAnimation);
    }

    /**
     * Only type 1 buttons load. While already loading, compareAndSet fails, so a second call
     * cannot overwrite the saved text and gravity with the loading ones.
     */
    public void startLoading(@StringRes int stringResId, @DrawableRes int animationRes) {

        if (buttonType == 1) {
            if (loading.compareAndSet(false, true)) {

                setClickable(false);
                originalText = getText();
                setText(stringResId);
                originalGravity = getGravity();

                // In test runs the loading text still appears, but no animation starts and the
                // existing drawables stay in place.
                if (!TestEnvironment.isTestEnvironment()) {
                    startLoadingAnimation(animationRes);
                }
            }
        }
    }

    /**
     * Shifts the whole drawing horizontally so the icon and text sit as one block. Example: a
     * width of 300 with 20 padding on each side leaves 260; an icon of 24, padding of 8 and text
     * of 100 give content of 132. With a start icon dx = (260 - 132) / 2 = 64; with only an end
     * icon dx = -64, which fits the end gravity set elsewhere.
     */
    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        final float availableSpace = getWidth() - getPaddingStart() - getPaddingEnd();
        final TransformationMethod transformation = getTransformationMethod();
        final String resultText = (transformation != null ?
                transformation.getTransformation(getText(), this) : getText()).toString();
        final float textWidth = getPaint().measureText(resultText);
        int drawableWidth = 0;
        int translation = 2;

        final Drawable[] drawables = getCompoundDrawablesRelative();
        final Drawable drawableStart = drawables[0];
        final Drawable drawableEnd = drawables[2];

        if (drawableStart != null) {
            drawableWidth = drawableStart.getIntrinsicWidth();
        } else if (drawableEnd != null) {
            drawableWidth = drawableEnd.getIntrinsicWidth();
            translation = -2;
        }
        // The compound padding counts only when there is text, so an icon alone contributes just
        // its own width.
        final float contentWidth = drawableWidth + (textWidth > 0
                ? (float) getCompoundDrawablePadding() : 0f) + textWidth;

        // this will center the text
        final float dx = (availableSpace - contentWidth) / translation;
        canvas.translate(dx, 0);

        super.onDraw(canvas);
    }

    /**
     * Applies the enabled or disabled look once inflation is done, using the flag stored by
     * setEnabledForAttribute.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (isEnabled()) {
            applyEnabledState();
        } else {
            applyDisabledState();
        }
    }

    /**
     * Only acts when a type 1 button is loading. The looping callback is unregistered before the
     * animation stops, so it cannot post another restart. The drawables saved at start and the
     * gravity the animation icon replaced are then restored.
     */
    public void stopLoading() {

        if (buttonType == 1) {
            if (loading.compareAndSet(true, false)) {

                setClickable(true);
                setText(originalText);

                Animatable animatable = null;
                if (getCompoundDrawablesRelative()[2] instanceof Animatable) {
                    animatable = (Animatable) getCompoundDrawablesRelative()[2];
                }

                if (animatable != null) {
                    AnimatedVectorDrawableCompat.unregisterAnimationCallback(
                            getCompoundDrawablesRelative()[2], animationCallback);
                    if (animatable.isRunning()) {
                        animatable.stop();
                    }
                }
                animationCallback = null;

                // Skipped when no drawables were ever saved, for example when loading never
                // started an animation.
                if (savedDrawables != null && savedDrawables.length >= 4) {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                            savedDrawables[0],
                            savedDrawables[1],
                            savedDrawables[2],
                            savedDrawables[3]
                    );
                }
                setGravity(originalGravity);
            }
        }
    }

    /**
     * Reapplies the full enabled or disabled look for the new type, including the background, and
     * recomputes gravity from the XML icons; the text appearance and height are not reapplied.
     */
    public void setButtonType(int value) {
        buttonType = value;
        if (isEnabled()) {
            applyEnabledState();
        } else {
            applyDisabledState();
        }

        // Gravity might change as well
        if (attributeSet != null) {
            updateGravity(attributeSet);
        }
    }

    /**
     * Also sets gravity from the icons given: an end icon wins over a start icon, and with neither
     * the gravity is left alone. It then recolours, so new icons pick up the current tint.
     */
    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(
            @DrawableRes final int start,
            @DrawableRes final int top,
            @DrawableRes final int end,
            @DrawableRes final int bottom) {

        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);

        if (end != 0) {
            setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else if (start != 0) {
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }

        applyEnabledColors();
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);

        if (enabled) {
            applyEnabledState();
        } else {
            applyDisabledState();
        }
    }

    /**
     * Every listener is wrapped in DebouncedClickListener; passing null still clears it.
     */
    @Override
    public void setOnClickListener(@Nullable final View.OnClickListener listener) {
        super.setOnClickListener(listener != null ? new DebouncedClickListener(listener) : null);
    }

    /**
     * Pressing switches to the active colour, or to the disabled colour when the button is
     * disabled; releasing returns to the resting colour for the current enabled state.
     */
    @Override
    public void setPressed(final boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            applyPressedColor();
        } else {
            applyEnabledColors();
        }
    }
}
