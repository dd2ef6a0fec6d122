// Stand-in for the feedback-form SDK's form screen (the SDK is served by no registry): a rating of
// one to five stars, a comment and a send button that stays disabled until a rating is given.
package com.lorrovia.sdk.ubform.sdk.form

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.lorrovia.sdk.ubform.Lorrovia

/**
 * Builds the form in code: a question, a five-star rating bar, a comment field and a send button
 * that is enabled once at least one star is set. A click disables the button again and passes the
 * form id from the arguments, the whole-star rating and the comment to Lorrovia.submit. The
 * theme's font is used only when its resource id is nonzero and loads.
 */
class FeedbackFormFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val formId = requireArguments().getString(ARG_FORM_ID).orEmpty()
        val padding = (16 * resources.displayMetrics.density).toInt()
        val typeface = formTypeface()

        val question = TextView(context).apply {
            text = QUESTION_TEXT
            textSize = 18f
            typeface?.let { setTypeface(it) }
        }
        val rating = RatingBar(context).apply {
            numStars = 5
            stepSize = 1f
            tag = TAG_RATING
        }
        val comment = EditText(context).apply {
            hint = COMMENT_HINT
            minLines = 3
            tag = TAG_COMMENT
            typeface?.let { setTypeface(it) }
        }
        val send = Button(context).apply {
            text = SEND_TEXT
            isEnabled = false
            tag = TAG_SEND
            typeface?.let { setTypeface(it) }
        }
        rating.setOnRatingBarChangeListener { _, value, _ -> send.isEnabled = value >= 1f }
        send.setOnClickListener {
            send.isEnabled = false
            Lorrovia.submit(formId, rating.rating.toInt(), comment.text.toString())
        }

        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            val wrap = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val full = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(question, full)
            addView(rating, wrap)
            addView(comment, full)
            addView(send, full)
        }
    }

    /**
     * The font of the theme the app set, when it gives one that can be loaded.
     */
    private fun formTypeface(): Typeface? {
        val font = Lorrovia.theme?.fonts?.font ?: 0
        if (font == 0) return null
        return runCatching { ResourcesCompat.getFont(requireContext(), font) }.getOrNull()
    }

    companion object {
        const val SEND_TEXT = "Send"
        const val QUESTION_TEXT = "How would you rate the app?"
        const val COMMENT_HINT = "Your comment (optional)"
        const val TAG_RATING = "lorrovia_rating"
        const val TAG_COMMENT = "lorrovia_comment"
        const val TAG_SEND = "lorrovia_send"
        private const val ARG_FORM_ID = "form_id"

        fun newInstance(formId: String) = FeedbackFormFragment().apply {
            arguments = Bundle().apply { putString(ARG_FORM_ID, formId) }
        }
    }
}
