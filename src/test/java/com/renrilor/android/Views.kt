package com.renrilor.android

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The views of [type] in the tree under [view], in layout order. */
fun <T : View> find(view: View, type: Class<T>): List<T> = when {
    type.isInstance(view) -> listOf(type.cast(view)!!)
    view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), type) }
    else -> emptyList()
}

/**
 * [view] as a drawn frame leaves it: Compose lays out content that changed without resizing its view
 * only when it draws, and Robolectric's legacy graphics draw no window.
 */
fun laidOut(view: View): View = view.also {
    find(it, AbstractComposeView::class.java).forEach { compose -> (compose.getChildAt(0) as ViewRootForTest).measureAndLayoutForTest() }
}

/** The Compose nodes under [view] (each node on its own, not merged), in tree order. */
fun semanticsNodes(view: View): List<SemanticsNode> {
    fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
    val own = if (view is ViewRootForTest) all(view.semanticsOwner.unmergedRootSemanticsNode) else emptyList()
    return own + if (view is ViewGroup) (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) } else emptyList()
}

/** The texts Compose shows under [view]. */
fun texts(view: View): List<String> =
    semanticsNodes(view).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/**
 * Taps the Compose node under [view] tagged [label] or showing it as its text, as a finger would:
 * the click of that node or of the nearest clickable node around it.
 */
fun click(view: View, label: String) {
    val node = semanticsNodes(view).firstOrNull { node ->
        node.config.getOrNull(SemanticsProperties.TestTag) == label ||
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
    } ?: throw AssertionError("nothing on screen is $label; texts: ${texts(view)}")
    val clickable = generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }
        ?: throw AssertionError("$label is not clickable")
    clickable.config[SemanticsActions.OnClick].action!!.invoke()
}
