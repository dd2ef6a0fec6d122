/*
 * Draws a placeholder column for an outlined card: a title-sized skeleton bar, then a divider
 * coloured by the card scope, then two full-width ArticleItem placeholders stacked from the top.
 */
package belnorix.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.skeleton.SkeletonBlock
import app.ui.compose.OutlinedCardScope

object SkeletonColumnLambda {
    @Composable
    fun Content(outlinedCardScope: OutlinedCardScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Padding is applied before size, so the 150 by 18dp bar takes 182 by 64dp in the
            // column (150 + 2×16 wide, 18 + 2×23 tall).
            SkeletonBlock(
                modifier = Modifier
                    .padding(
                        vertical = 23.dp,
                        horizontal = 16.dp
                    )
                    .size(height = 18.dp, width = 150.dp)
            )

            // The colour comes from the card scope, so this divider matches the other dividers
            // drawn in that card.
            Divider(
                color = outlinedCardScope.dividerColor()
            )

            // fillMaxWidth stretches each placeholder across the column, whose width the bar above
            // does not limit.
            ArticleItem(modifier = Modifier.fillMaxWidth())
            ArticleItem(modifier = Modifier.fillMaxWidth())
        }
    }
}
