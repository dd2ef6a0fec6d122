/*
 * Draws a row of text segments inside a bordered, shaped surface. The segment whose position
 * equals selectedIndex is highlighted, and a click on any segment reports that segment's index.
 * The selection is not stored here: the caller must update selectedIndex inside onSegmentSelected,
 * or the highlight will not move. The enabled flag turns off clicks and also marks the whole
 * control as disabled for accessibility.
 */
package app.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTypography

/**
 * Composant de bouton segmenté Material 3 pour sélectionner un item parmi une liste.
 *
 * @param segmentLabels Liste des labels textuels pour chaque segment.
 * @param selectedIndex Index du segment actuellement sélectionné (0-basé).
 * @param onSegmentSelected Callback invoqué lorsqu'un segment est cliqué, avec son index.
 * @param modifier Modificateur [Modifier] Compose.
 * @param enabled Indique si le bouton segmenté est activé.
 */
@Composable
fun SegmentedButton(
    segmentLabels: List<String>,
    selectedIndex: Int,
    onSegmentSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // Surface clips its content to the medium shape, so the segment backgrounds follow the rounded
    // corners inside the border.
    Surface(
        modifier = modifier
            .semantics { 
                if (!enabled) {
                    disabled()
                }
            },
        shape = MaterialTheme.shapes.medium,
        border = BorderStroke(1.dp, AppColors.selectionHandle)
    ) {
        // The IntrinsicSize.Min height makes the row as tall as its tallest segment, which gives
        // each fillMaxHeight divider a bounded height to span.
        Row(
            Modifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // An empty list leaves only the bordered surface. An out-of-range selectedIndex, such
            // as -1, highlights no segment.
            segmentLabels.forEachIndexed { index, label ->
                val isSelected = index == selectedIndex
                val backgroundColor = if (isSelected) AppColors.lightBackground else AppColors.white
                val contentColor = if (isSelected) AppColors.selectionHandle else AppColors.onSurface
                val textStyle = if (isSelected) AppTypography.displayTextStyle else AppTypography.bodyTextStyle

                // Because background comes before the padding, it fills the whole weighted cell.
                // Because clickable comes before wrapContentSize, the entire cell is clickable and
                // not only the text. weight(1f) splits the leftover width equally: three labels in
                // 302dp, minus two 1dp dividers, give 100dp each.
                Text(
                    text = label,
                    modifier = Modifier
                        .background(backgroundColor)
                        .weight(1f)
                        .defaultMinSize(minHeight = 40.dp)
                        .clickable(enabled = enabled) { onSegmentSelected(index) }
                        .wrapContentSize(Alignment.Center)
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                        .semantics {
                            // Exposes the selection state to accessibility services for each
                            // segment.
                            selected = isSelected
                        },
                    color = contentColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = textStyle
                )

                // Ajouter un Divider entre les segments sauf au dernier
                if (index < segmentLabels.lastIndex) {
                    // A divider follows every segment except the last. With three labels,
                    // lastIndex is 2, so only indices 0 and 1 get one.
                    Divider(
                        color = AppColors.selectionHandle,
                        modifier = Modifier
                            .width(1.dp)
                            .fillMaxHeight()
                    )
                }
            }
        }
    }
}
