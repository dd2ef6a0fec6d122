/*
 * Opens the forgot-password flow with a username and reads a username back from the result intent.
 */
package app.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import intents.createForgotPasswordIntent

class UsernameContract : ActivityResultContract<String, String?>() {
    override fun createIntent(context: Context, input: String): Intent =
        createForgotPasswordIntent(input, context)

    /**
     * Ignores resultCode and gives null when there is no intent or no EXTRA_USERNAME extra.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? =
        intent?.getStringExtra("EXTRA_USERNAME")
}
