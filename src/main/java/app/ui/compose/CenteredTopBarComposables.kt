/*
 * Holds fixed composable lambdas that build CenteredTopBar in several configurations from constant
 * sample text, plus the icon and icon-button pieces passed in as actions. The lambdas chain by
 * reference: an Icon lambda becomes an IconButton's content, and that lambda becomes a top bar's
 * actions. Each lambda is created once, when the object initializes.
 */
package app.ui.compose

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources.Drawables

object CenteredTopBarComposables {

    /**
     * A null contentDescription marks the icon as decorative for accessibility services, and the
     * tint follows the content color the caller provides.
     */
    val topBarLambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Drawables.actionIcon),
            contentDescription = null,
            tint = LocalContentColor.current
        )
    }

    val topBarLambda2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Drawables.topBarIcon),
            contentDescription = null,
            tint = LocalContentColor.current
        )
    }

    /**
     * onBackClick gets a non-null no-op handler here, whereas topBarLambda4 passes null.
     */
    val topBarLambda3: @Composable () -> Unit = {
        CenteredTopBar("One screen title", onBackClick = {})
    }

    val topBarLambda4: @Composable () -> Unit = {
        CenteredTopBar("One screen title", onBackClick = null)
    }

    /**
     * The title text states it should span more than one line, so this variant pairs the bar with
     * much longer text.
     */
    val topBarLambda5: @Composable () -> Unit = {
        CenteredTopBar(
            "One screen title with a very long text which should span more than one line",
            onBackClick = {}
        )
    }

    val topBarLambda6: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Drawables.actionIcon),
            contentDescription = null,
            tint = LocalContentColor.current
        )
    }

    /**
     * The onClick does nothing, and the content is topBarLambda6, which is read when this lambda
     * runs rather than when it is declared.
     */
    val topBarLambda7: @Composable () -> Unit = {
        IconButton(
            onClick = {},
            content = topBarLambda6
        )
    }

    /**
     * This is the same bar as topBarLambda3, plus actions holding the icon button from
     * topBarLambda7.
     */
    val topBarLambda8: @Composable () -> Unit = {
        CenteredTopBar(
            "One screen title",
            onBackClick = {},
            actions = topBarLambda7
        )
    }

    val topBarLambda9: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Drawables.actionIcon),
            contentDescription = null,
            tint = LocalContentColor.current
        )
    }

    val topBarLambda10: @Composable () -> Unit = {
        IconButton(
            onClick = {},
            content = topBarLambda9
        )
    }

    /**
     * Must stay below topBarLambda10; this is the only variant that also passes a subtitle.
     */
    val topBarLambda11: @Composable () -> Unit = {
        CenteredTopBar(
            "One screen title",
            onBackClick = {},
            actions = topBarLambda10,
            subtitle = "Less important screen title"
        )
    }
}
