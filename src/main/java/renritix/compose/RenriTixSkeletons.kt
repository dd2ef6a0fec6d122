/*
 * Builds a static loading placeholder out of fixed-size SkeletonBlock shapes and spacers.
 * RenriTixAssistanceSkeletonContent is the public entry point: it stacks a title, a journey card,
 * a description and three option cards in one column. Each piece delegates to smaller internal
 * composables that only place blocks and gaps. The only state is the remembered scroll state.
 */
package renritix.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.skeleton.SkeletonBlock
import app.ui.compose.OutlinedCard as BorderedCard
import app.ui.compose.EwCard as ContentCard

@Composable
internal fun DescriptionSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Four 18dp lines with 10dp gaps give a block 4*18 + 3*10 = 102dp tall.
        SkeletonBlock(Modifier.size(102.dp, 18.dp))
        Spacer(Modifier.size(10.dp))
        SkeletonBlock(Modifier.size(323.dp, 18.dp))
        Spacer(Modifier.size(10.dp))
        SkeletonBlock(Modifier.size(335.dp, 18.dp))
        Spacer(Modifier.size(10.dp))
        SkeletonBlock(Modifier.size(308.dp, 18.dp))
    }
}

/**
 * Emits two rows and a spacer with no wrapping Column, so how they stack is left to the enclosing
 * content scope, here the ContentCard.
 */
@Composable
internal fun FlightDepartureArrivalSkeleton() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SkeletonBlock(Modifier.size(144.dp, 16.dp))
        // The weighted spacer takes all leftover width and pushes the second block to the right
        // edge. In a 360dp-wide row it gets 360 - 144 - 144 = 72dp.
        Spacer(Modifier.weight(1f))
        SkeletonBlock(Modifier.size(144.dp, 16.dp))
    }

    Spacer(Modifier.size(8.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SmallFieldSkeleton()
        Spacer(Modifier.weight(1f))
        SmallFieldSkeleton()
    }
}

@Composable
internal fun RenriTixAssistanceJourneySkeleton(modifier: Modifier = Modifier) {
    // Wraps the departure/arrival rows in the content card.
    ContentCard(modifier, content = {
        FlightDepartureArrivalSkeleton()
    })
}

@Composable
internal fun RenriTixAssistanceOptionSkeleton() {
    BorderedCard(Modifier.fillMaxWidth(), content = {
        FlightStatusSkeleton()
    })
}

@Composable
fun RenriTixAssistanceSkeletonContent(modifier: Modifier = Modifier) {
    // verticalScroll lets the column measure taller than its viewport, and the "FDASkeleton" tag
    // lets UI tests find the placeholder.
    Column(
        modifier = modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            // user scrolling is switched off for the placeholder layout
            .verticalScroll(rememberScrollState(), enabled = false)
            .testTag("FDASkeleton"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The 4dp horizontal inset sets the title and description slightly in from the card edges.
        TitleSkeleton(Modifier.padding(horizontal = 4.dp))
        Spacer(Modifier.size(16.dp))

        RenriTixAssistanceJourneySkeleton(Modifier.fillMaxWidth())
        Spacer(Modifier.size(40.dp))

        DescriptionSkeleton(Modifier.padding(horizontal = 4.dp))

        // Each spacer comes before its card. This gives 16dp after the description and between
        // cards, with no trailing gap after the third card.
        repeat(3) {
            Spacer(Modifier.size(16.dp))
            RenriTixAssistanceOptionSkeleton()
        }
    }
}

@Composable
internal fun FlightStatusSkeleton() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 100dp label block sits on the left, and the shared small field is pushed to the right
        // by the weighted spacer.
        SkeletonBlock(Modifier.size(100.dp, 16.dp))
        Spacer(Modifier.weight(1f))
        SmallFieldSkeleton()
    }
}

/**
 * This 56x16dp block is reused by both the journey and option skeletons.
 */
@Composable
internal fun SmallFieldSkeleton() {
    SkeletonBlock(Modifier.size(56.dp, 16.dp))
}

@Composable
internal fun TitleSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Two 18dp lines with a 10dp gap make the title 46dp tall.
        SkeletonBlock(Modifier.size(237.dp, 18.dp))
        Spacer(Modifier.size(10.dp))
        SkeletonBlock(Modifier.size(295.dp, 18.dp))
    }
}
