/*
 * Draws an 80dp-tall placeholder row of three equal-width SkeletonQuickActionButton placeholders,
 * with a 1dp vertical divider between each pair. The divider colour comes from the card scope.
 */
package belnorix.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.OutlinedCardScope

object SkeletonRowLambda {
    @Composable
    fun Content(outlinedCardScope: OutlinedCardScope) {
        // The fixed 80dp height gives the fillMaxHeight dividers a bounded height to fill. Without
        // it, they would only match their neighbours' measured height.
        Row(
            modifier = Modifier.height(80.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Each of the three buttons has weight 1, so they split evenly the width left after
            // the two 1dp dividers. For example, a 302dp row gives each button 100dp.
            SkeletonQuickActionButton(modifier = Modifier.weight(1f))

            // A 1dp width with fillMaxHeight makes this a vertical separator running the full 80dp
            // of the row.
            Divider(
                modifier = Modifier
                    .width(1.dp)
                    .fillMaxHeight(),
                color = outlinedCardScope.dividerColor()
            )

            SkeletonQuickActionButton(modifier = Modifier.weight(1f))

            Divider(
                modifier = Modifier
                    .width(1.dp)
                    .fillMaxHeight(),
                color = outlinedCardScope.dividerColor()
            )

            SkeletonQuickActionButton(modifier = Modifier.weight(1f))
        }
    }
}
