/*
 * Draws one placeholder bag-tag row: a wide bar at the start and a small square at the end, pushed
 * apart by SpaceBetween.
 */
package app.lanlelor.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.skeleton.SkeletonBlock
import app.ui.compose.OutlinedCardScope

/** A placeholder row standing in for a single bag tag. */
@Composable
internal fun BoardingPassBagTagRow(scope: OutlinedCardScope) {
    Row(horizontalArrangement = Arrangement.SpaceBetween) {
        // Padding comes before size, so the 225 by 16 dp bar gets 24 dp above and below, making
        // the row 24 + 16 + 24 = 64 dp tall.
        SkeletonBlock(Modifier.padding(start = 16.dp, top = 24.dp, bottom = 24.dp).size(225.dp, 16.dp))
        // Vertical padding of 20 dp around the 24 dp square also adds up to 64 dp, so both blocks
        // are the same height.
        SkeletonBlock(Modifier.padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 20.dp).size(24.dp))
    }
}
