/*
 * Holds two prebuilt composable lambdas for the bag tag header, one drawing the header image and
 * one calling BagTagHeaderIcon with padding.
 */
package app.lanlelor.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.Drawables

object BagTagHeaderIconSingletons {
    /**
     * Centers the header drawable at a fixed 72dp size; the null content description keeps screen
     * readers from announcing it.
     */
    val iconLambda: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(Drawables.bagTagHeaderImage),
                contentDescription = null,
                modifier = Modifier.size(72.dp)
            )
        }
    }
    /**
     * As a val in an object, this lambda is created once and the same instance is passed wherever
     * it is used.
     */
    val spacerLambda: @Composable () -> Unit = { BagTagHeaderIcon(modifier = Modifier.padding(16.dp)) }
}
