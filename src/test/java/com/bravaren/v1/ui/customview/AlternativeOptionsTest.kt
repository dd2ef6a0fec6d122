/*
 * Builds a radio group by hand with three option rows and checks how taps and check() calls move
 * the selection between them. optionList sets a checked-change listener that copies the checked
 * row's tag into picked, so each test reads the last selection from that field.
 */
package com.bravaren.v1.ui.customview

import android.app.Application
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The alternatives of a disrupted booking as the alternatives screen lists them: one radio row per
 * option, tagged with the option's status, inside the radio group.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlternativeOptionsTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Stays -1 until the listener first fires. JUnit makes a new instance for each test, so no
     * earlier selection carries over.
     */
    private var picked = -1

    private fun optionList(): Pair<EwCustomRadioGroup, List<EwCustomRadioView>> {
        val group = EwCustomRadioGroup(context)
        // The listener finds the row by the checked id and casts its tag to Int, so every row
        // added to the group needs an Int tag.
        group.setOnCheckedChangeListener { g, id -> picked = g.findViewById<EwCustomRadioView>(id).tag as Int }
        val rows = listOf(
            RebookAlternativeOptionView(context),
            TrainAlternativeOptionView(context),
            CancelAlternativeOptionView(context),
        ).mapIndexed { status, option ->
            EwCustomRadioView(context).apply {
                // The list index becomes the status: rebook is 0, train is 1 and cancel is 2.
                tag = status
                addView(option)
                group.addView(this)
            }
        }
        return group to rows
    }

    /** The content area is the row's first child; a tap on it is what selects the option. */
    private fun EwCustomRadioView.tap() = getChildAt(0).performClick()

    @Test
    fun tappingAnOptionPicksItsStatusAndUnchecksTheOneBefore() {
        val (group, rows) = optionList()
        // check() by id fires the listener just as a tap does, so picked becomes 0.
        group.check(rows[0].id)
        assertEquals(0, picked)

        rows[2].tap()

        assertEquals(2, picked)
        assertTrue(rows[2].isChecked)
        assertFalse(rows[0].isChecked)
        assertEquals(rows[2].id, group.checkedViewId)
    }

    @Test
    fun tappingThePickedOptionAgainKeepsIt() {
        val (group, rows) = optionList()
        rows[1].tap()
        rows[1].tap()

        assertTrue(rows[1].isChecked)
        assertEquals(rows[1].id, group.checkedViewId)
        assertEquals(1, picked)
    }

    @Test
    fun eachRowHoldsOneOptionViewAndEveryRowGetsAnId() {
        val (_, rows) = optionList()
        val row = rows[0]
        // A second option view is added to the first row after the list has been built.
        row.addView(CancelAlternativeOptionView(context))

        assertTrue(rows.all { it.id != View.NO_ID })
        // The ids are distinct across rows, which the group needs in order to tell rows apart when
        // it checks one by id.
        assertEquals(rows.size, rows.map { it.id }.toSet().size)
        // The option content sits in the second child of the row's first child. After the extra
        // addView that frame still holds a single view, the newly added cancel option, so addView
        // replaced the rebook option that was there before.
        val frame = (row.getChildAt(0) as android.view.ViewGroup).getChildAt(1) as android.view.ViewGroup
        assertEquals(1, frame.childCount)
        assertTrue(frame.getChildAt(0) is CancelAlternativeOptionView)
    }
}
