package model

import androidx.annotation.StringRes
import com.renrilor.android.R

/**
 * The entries of the imprint and legal screen, in display order.
 */
enum class ImprintItem(@StringRes private val title: Int) {
    IMPRINT(R.string.imprint_item_imprint),
    TERMS(R.string.imprint_item_terms),
    ABB(R.string.imprint_item_abb),
    PRIVACY(R.string.imprint_item_privacy),
    COOKIE_POLICY(R.string.imprint_item_cookie_policy),
    LICENSES(R.string.imprint_item_licenses);

    @StringRes
    fun titleRes(): Int = title
}
