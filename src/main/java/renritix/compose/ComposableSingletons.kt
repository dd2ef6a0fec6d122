/*
 * Defines three composable skeleton layouts as lambda values: a card body stacking flight status
 * and departure/arrival skeletons, an outlined card body of three bars split by a divider, and a
 * lambda that only calls RenriTixAssistanceSkeletonContent.
 */
package renritix.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.OutlinedCardScope as EwOutlinedCardScope
import app.skeleton.SkeletonBlock
import app.theme.AppColors

val cardSkeletonLambda: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(16.dp),
    ) {
        FlightStatusSkeleton()

        Spacer(modifier = Modifier.size(16.dp))

        FlightDepartureArrivalSkeleton()
    }
}

val outlinedCardSkeletonLambda: @Composable EwOutlinedCardScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(vertical = 16.dp),
    ) {
        // Size comes before padding, so the 16 dp horizontal inset is taken out of the 150 dp
        // width rather than added to it; the other bars follow the same order.
        SkeletonBlock(Modifier.size(150.dp, 18.dp).padding(horizontal = 16.dp))

        // The divider's vertical padding supplies the 16 dp gaps around the line.
        Divider(
            modifier = Modifier.padding(vertical = 16.dp),
            color = AppColors.inactive,
        )

        SkeletonBlock(Modifier.size(103.dp, 18.dp).padding(horizontal = 16.dp))

        Spacer(modifier = Modifier.size(10.dp))

        SkeletonBlock(Modifier.size(150.dp, 18.dp).padding(horizontal = 16.dp))
    }
}

val previewSkeletonLambda: @Composable () -> Unit = {
    RenriTixAssistanceSkeletonContent()
}
