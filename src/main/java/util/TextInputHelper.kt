/*
 * Extension helpers that configure hints, read-only state, errors and text on a Material
 * TextInputLayout; end icons are left unset during test runs.
 */
package util

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import app.debug.TestEnvironment
import app.resources.Colors
import app.resources.Drawables
import app.ui.helpers.prependIcon

fun TextInputLayout.applyHint(@StringRes hint: Int) {
    editText?.setHintTextColor(ContextCompat.getColor(context, Colors.hintColor))
    isHintAnimationEnabled = false
    editText?.setHint(hint)

    if (TestEnvironment.isTestEnvironment().not()) {
        this.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
    }

}

fun TextInputLayout.setReadOnly(@StringRes hint: Int) {
    editText?.isLongClickable = false
    editText?.isCursorVisible = false
    editText?.isFocusable = false

    isHintAnimationEnabled = false
    this.setHint(hint)

}

fun TextInputLayout.setDisabledHint(@StringRes hint: Int) {

    if (TestEnvironment.isTestEnvironment().not()) {
        this.endIconMode = TextInputLayout.END_ICON_CUSTOM
        this.endIconDrawable =
            ContextCompat.getDrawable(context, Drawables.readOnlyEndIcon)

    }
    // Runs after the icon setup, so the field also becomes non-focusable and gets its hint.
    setReadOnly(hint)
}

fun TextInputLayout.clearError() {
    error = null
    isErrorEnabled = false
}

fun TextInputLayout.setTextSilently(text: String?) {
    // Hint animation is off only while setText runs, then turned on regardless of its earlier
    // state, undoing the off setting from applyHint.
    isHintAnimationEnabled = false
    editText?.setText(text)
    isHintAnimationEnabled = true
}

fun TextInputLayout.setErrorResource(@StringRes resId: Int) {
    // Two leading spaces pad the message before prependIcon adds the error icon.
    error = "  ${context.getString(resId)}".prependIcon(
        context,
        Drawables.errorIcon
    )
}
