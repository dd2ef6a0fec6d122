/*
 * Gives a vertical LinearLayoutManager a scroll offset built from the measured heights of rows.
 * After each layout pass, the heights of the attached children are stored by adapter position. The
 * offset then adds up the stored heights of every row above the first visible one. The map
 * survives state saving through a nested Parcelable, which writes it after the superclass state
 * and restores it before handing that state back.
 */
package com.bravaren.v2.app.core.presentation.customview

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Provides an accurate scrolling offset of [LinearLayoutManager] by remembering the heights of laid out list items.
 */
open class LinearLayoutManagerAccurateOffset(context: Context?) : LinearLayoutManager(context) {
    /**
     * Maps adapter position to the last measured pixel height; entries are overwritten on later
     * passes but never removed.
     */
    private val childHeights = HashMap<Int, Int>()
    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0
        }
        val child = getChildAt(0)!!
        val position = getPosition(child)
        // Starts with how far the first visible child sits above the top, since its y is zero or
        // negative once the list is scrolled.
        var offset = -child.y.toInt()
        for(i in 0 until position) {
            // Rows never laid out add nothing to the sum. Example: a first child at position 3
            // with y -20, and rows 0 to 2 stored as 100 each, gives 20 + 300 = 320.
            val height = childHeights[i] ?: 0
            offset += height
        }
        return offset
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            view?.let {
                val pos = getPosition(it)
                // Only the children attached after this pass are recorded.
                childHeights[pos] = it.height
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            // A null map leaves the current heights in place rather than clearing them.
            state.childHeights?.let {
                childHeights.clear()
                childHeights.putAll(it)
            }
            super.onRestoreInstanceState(state.superState)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable = SavedState(super.onSaveInstanceState(), childHeights)

    private class SavedState(val superState: Parcelable?, val childHeights: HashMap<Int, Int>?) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readParcelable(SavedState::class.java.classLoader),
            if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val map = HashMap<Int, Int>(size)
                for (i in 0 until size) {
                    map[parcel.readInt()] = parcel.readInt()
                }
                map
            },
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(superState, flags)
            if (childHeights == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(childHeights.size)
                for ((key, value) in childHeights) {
                    dest.writeInt(key)
                    dest.writeInt(value)
                }
            }
        }

        class SavedStateCreator : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel) = SavedState(parcel)
            override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = SavedStateCreator()
        }
    }
}
