package app.lanlelor.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.compose.OutlinedCardScope

/** Two bag-tag skeleton items separated by a divider in the card's color. */
@Composable
internal fun BoardingPassBagTagDividerItem(scope: OutlinedCardScope) {
    Column {
        BagTagItem(Modifier.fillMaxWidth())
        // The divider takes its color from the enclosing card scope rather than a fixed value, so
        // it matches the card.
        Divider(color = scope.dividerColor())
        BagTagItem(Modifier.fillMaxWidth())
    }
}
