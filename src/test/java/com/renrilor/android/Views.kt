package com.renrilor.android

import android.view.View
import android.view.ViewGroup

/** The views of [type] in the tree under [view], in layout order. */
fun <T : View> find(view: View, type: Class<T>): List<T> = when {
    type.isInstance(view) -> listOf(type.cast(view)!!)
    view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), type) }
    else -> emptyList()
}
