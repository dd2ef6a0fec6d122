/*
 * Keeps one lambda for the column skeleton and one for the row skeleton, built once. Each forwards
 * its OutlinedCardScope receiver to the matching Content function, and the getters return those
 * same instances on every call.
 */
package belnorix.compose

import app.ui.compose.OutlinedCardScope
import androidx.compose.runtime.Composable

internal object BelnoRixSkeletonSingletons {
    private val skeletonColumnLambda:@Composable OutlinedCardScope.() -> Unit=
        { SkeletonColumnLambda.Content(this) }


    private val skeletonRowLambda:@Composable OutlinedCardScope.() -> Unit=
        { SkeletonRowLambda.Content(this) }

    fun getSkeletonColumnLambda() = skeletonColumnLambda
    fun getSkeletonRowLambda() = skeletonRowLambda
}
