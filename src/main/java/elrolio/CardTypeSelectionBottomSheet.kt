/*
 * Renders a list of card types as full-width tappable rows, each with a 24dp logo, the type's name
 * and, on the currently selected entry only, a tinted check mark. The sheet keeps no selection
 * state of its own: it draws whatever selectedCardType the caller passes and reports taps through
 * onCardTypeSelected. Thin dividers separate consecutive rows. The rows, names and check icon
 * carry test tags so UI tests can find them.
 */
package elrolio

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.payment.CardType
import app.resources.Drawables
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.payment.toLogoResource
import app.ui.payment.toName

@Composable
fun CardTypeSelectionBottomSheet(
    possibleCardTypes: List<CardType>,
    selectedCardType: CardType?,
    onCardTypeSelected: (CardType) -> Unit
) {
    // The 1dp minimum height gives the box a measurable size even when possibleCardTypes is empty
    // and the column inside collapses to zero height.
    Box(
        modifier = Modifier.fillMaxWidth().defaultMinSize(
            minHeight = 1.dp
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // navigationBarsPadding adds the system navigation bar inset, so the last row is not drawn
        // underneath that bar.
        Column(
            modifier = Modifier.fillMaxWidth().wrapContentHeight().navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Rows appear in list order, and the index is used only to decide whether a divider
            // follows the row.
            possibleCardTypes.forEachIndexed { index: Int, item: CardType ->
                Row(
                    modifier = Modifier.testTag("SelectableCardType")
                        .fillMaxWidth()
                        .clickable {
                            // clickable comes before padding in the modifier chain, so the 16dp
                            // padding is part of the tap target. The check mark moves only after
                            // the caller recomposes the sheet with a new selectedCardType.
                            onCardTypeSelected(item)
                        }
                        .padding(
                            all = 16.dp
                        ),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(item.toLogoResource()),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp)
                    )
                    Spacer(Modifier.size(16.dp))
                    // weight(1f) lets the name fill the remaining width, which pushes the check
                    // icon to the end of the row.
                    Text(
                        text = item.toName(),
                        modifier = Modifier.testTag("SelectableCardTypeName").weight(1.0f),
                        style = AppTypography.bodyTextStyle
                    )
                    // This is a reference identity check, so a row is marked only when
                    // selectedCardType is the same instance as the list entry. A null selection
                    // marks no row.
                    if (item === selectedCardType) {
                        Spacer(Modifier.size(16.dp))
                        Image(
                            painter = painterResource(Drawables.ic_check_black_24),
                            contentDescription = "",
                            modifier = Modifier.testTag("CardTypeSelectedIcon").size(24.dp),
                            colorFilter = ColorFilter.tint(AppColors.subtle)
                        )
                    }
                }
                // No divider after the last entry
                if (index < possibleCardTypes.size - 1) {
                    // With three entries, dividers follow indices 0 and 1, which gives two
                    // dividers.
                    Divider(
                        color = AppColors.translucentWhite
                    )
                }
            }
        }
    }
}
