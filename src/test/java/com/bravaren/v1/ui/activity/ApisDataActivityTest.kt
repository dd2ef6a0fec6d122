/*
 * Drives ApisDataActivity under Robolectric and checks the first-name field's input class and how
 * a save click shows and hides the confirmation's error text.
 */
package com.bravaren.v1.ui.activity

import android.content.Intent
import android.text.InputType
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.bravaren.v1.ui.customview.EwCustomCheckBox
import com.bravaren.v1.ui.customview.EwCustomTextField
import com.renrilor.android.AppTestRunner
import com.renrilor.android.R
import com.renrilor.android.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The passenger document form takes plain text in its fields; saving without the confirmation ticked marks it until it is ticked. */
@RunWith(AppTestRunner::class)
class ApisDataActivityTest {

    @Test
    fun savingUnconfirmedMarksTheConfirmationUntilItIsTicked() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ApisDataActivity::class.java)
        // setup() runs create, start and resume, so the layout is inflated and visible before any
        // view is looked up.
        val activity = Robolectric.buildActivity(ApisDataActivity::class.java, intent).setup().get()
        // A field declared without an input type takes plain text.
        val firstName = activity.findViewById<EwCustomTextField>(R.id.first_name).inputEditText
        // Masking with TYPE_MASK_CLASS drops flag bits such as capitalisation, so only the input
        // class is compared.
        assertEquals(InputType.TYPE_CLASS_TEXT, firstName.inputType and InputType.TYPE_MASK_CLASS)
        val confirmation = activity.findViewById<EwCustomCheckBox>(R.id.confirmation)
        // The error message sits in the checkbox view's own value_text child and stays hidden
        // until a save is refused.
        val error = confirmation.findViewById<TextView>(R.id.value_text)
        assertEquals(View.GONE, error.visibility)

        activity.findViewById<View>(R.id.button_save).performClick()
        // The mark can appear after the click returns, so the test polls for it instead of
        // asserting at once.
        waitUntil("the confirmation marked") { error.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.apis_confirmation_error), error.text.toString())

        // Ticking the inner CheckBox hides the message again, with no second save needed.
        confirmation.findViewById<CheckBox>(R.id.check_box).performClick()
        assertEquals(View.GONE, error.visibility)
    }
}
