/*
 * Keeps each bag-tag skeleton composable as one stored lambda, so every read returns the same
 * instance.
 */
package app.lanlelor.compose

import androidx.compose.runtime.Composable
import app.ui.compose.OutlinedCardScope

internal object BagTagSkeletonSingletons {
    /**
     * Receiver lambdas hand the card scope to the composable as an argument.
     */
    val bagTagDividerLambda:
        @Composable
        OutlinedCardScope.() -> Unit = { BoardingPassBagTagDividerItem(this) }
    val bagTagRowLambda:
        @Composable
        OutlinedCardScope.() -> Unit = { BoardingPassBagTagRow(this) }
    val bagTagPreviewLambda:
        @Composable
        () -> Unit = { BoardingPassBagTagSkeletonContent() }
}
