/*
 * Extension functions map each ErrorInfo kind to the image, icon, tint and string resources used
 * to show it.
 */
package app.flight.status

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources.R
import app.theme.AppColors
import androidx.compose.ui.graphics.Color

/**
 * Every kind except MAINTENANCE shares the generic image.
 */
@DrawableRes
fun ErrorInfo.errorImageRes(): Int = when (this) {
    ErrorInfo.OFFLINE,
    ErrorInfo.TIMEOUT,
    ErrorInfo.GENERIC,
    ErrorInfo.UNAVAILABLE -> R.drawable.img_error_generic
    ErrorInfo.MAINTENANCE -> R.drawable.img_error_maintenance
}

/**
 * Only OFFLINE gets the outline colour and, below, its own icon; every other kind uses the
 * tertiary tint and generic icon.
 */
fun ErrorInfo.errorIconTint(): Color =
    if (this == ErrorInfo.OFFLINE) AppColors.outline else AppColors.tertiary

@DrawableRes
fun ErrorInfo.errorIconRes(): Int =
    if (this == ErrorInfo.OFFLINE) R.drawable.ic_error_offline else R.drawable.ic_error_generic

@StringRes
fun ErrorInfo.errorTitleRes(): Int = when (this) {
    ErrorInfo.OFFLINE -> R.string.error_offline_message
    ErrorInfo.TIMEOUT -> R.string.error_timeout_message
    // Here MAINTENANCE uses its text string as the title, while errorTitleAndText gives it a
    // separate title.
    ErrorInfo.MAINTENANCE -> R.string.error_maintenance_text
    ErrorInfo.GENERIC,
    ErrorInfo.UNAVAILABLE -> R.string.error_generic_message
}

/**
 * The first id is the title and the second the body text; GENERIC and UNAVAILABLE share one pair.
 */
fun ErrorInfo.errorTitleAndText(): Pair<Int, Int> = when (this) {
    ErrorInfo.OFFLINE -> R.string.error_offline_title to R.string.error_offline_text
    ErrorInfo.TIMEOUT -> R.string.error_timeout_title to R.string.error_timeout_text
    ErrorInfo.MAINTENANCE -> R.string.error_maintenance_title to R.string.error_maintenance_text
    ErrorInfo.GENERIC,
    ErrorInfo.UNAVAILABLE -> R.string.error_generic_title to R.string.error_generic_text
}
