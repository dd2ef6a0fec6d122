/*
 * Supplies the list-item models for a destination info screen; each wraps a small Data value and
 * copies it into a generated view binding when bound. Every model is a data class that hands a
 * layout id to ViewBindingKotlinModel and overrides an extension bind() on its binding type.
 * Sources is the only model that takes a callback: it passes the source link to that callback on a
 * click, and it builds a styled span with a colored name and an icon.
 */
package com.bravaren.v2.feature.destinationinfo.presentation.view

import android.annotation.SuppressLint
import android.text.SpannableString
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import binding.BulletPointBinding
import app.layout.binding.LinearTwoTextBinding
import app.layout.binding.SingleTextAltBinding
import app.layout.binding.SingleTextBinding
import app.layout.binding.TextOnlyAltBinding
import app.layout.binding.TextOnlyBinding
import app.resources.Colors
import app.resources.Drawables
import app.resources.LayoutIds
import app.ui.helpers.colorSpan
import app.ui.helpers.setPlaceholderIcon
import com.bravaren.v2.app.core.presentation.view.epoxy.ViewBindingKotlinModel

object DestinationInfoScreenItems {

    data class Message(private val data: Data) :
        ViewBindingKotlinModel<TextOnlyBinding>(LayoutIds.message) {
        override fun TextOnlyBinding.bind() {
            textView.text = data.message
        }

        data class Data(
            val message: String,
        )
    }

    data class CategoryTitle(private val data: Data) :
        ViewBindingKotlinModel<SingleTextBinding>(LayoutIds.categoryTitle) {
        override fun SingleTextBinding.bind() {
            textView.text = data.title
        }

        data class Data(
            val title: String,
        )
    }

    data class CategoryRemark(private val data: Data) :
        ViewBindingKotlinModel<TextOnlyAltBinding>(LayoutIds.categoryRemark) {
        override fun TextOnlyAltBinding.bind() {
            textView.text = data.remark

        }

        data class Data(
            val remark: String
        )
    }


    data class CategoryBulletPoint(private val data: Data) :
        ViewBindingKotlinModel<BulletPointBinding>(LayoutIds.categoryBulletPoint) {
        override fun BulletPointBinding.bind() {
            textTitle.text = data.title
            textRemark.text = data.remark
            // Title and remark share a row unless the remark is longer than the title
            val orientation =
                if (data.remark.length <= data.title.length) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
            // Equal lengths count as fitting, so title "Visa" (4) with remark "Free" (4) stays
            // horizontal, while remark "Not needed" (10) switches to vertical. Both branches
            // assign, so a view bound earlier never keeps a stale orientation.
            container.orientation = orientation

        }

        data class Data(
            val title: String,
            val remark: String,
        )
    }

    data class LegalInfo(private val data: Data) :
        ViewBindingKotlinModel<SingleTextAltBinding>(LayoutIds.legalInfo) {
        override fun SingleTextAltBinding.bind() {
            textView.text = data.info
        }

        data class Data(
            val info: String,
        )
    }

    data class Sources(
        private val data: Data,
        private val onSourcesEvent: (String) -> Unit
    ) : ViewBindingKotlinModel<LinearTwoTextBinding>(LayoutIds.sources) {

        @SuppressLint("SetTextI18n")
        override fun LinearTwoTextBinding.bind() {
            // With no source, only the updated line below stays visible.
            textPrimary.visibility =
                if (data.source != null) View.VISIBLE else View.GONE
            // The listener is set even without a source; a click then does nothing.
            root.setOnClickListener {
                data.source?.let { onSourcesEvent(it.link) }
            }
            data.source?.let {
                // The trailing space appears only with a title: title "Data from" and name
                // "Agency" give "Data from Agency%icon%", and no title gives "Agency%icon%".
                val sourceFeedbackPrefix: String =
                    if (it.sourceTitle != null) "${it.sourceTitle} " else ""
                val source: String = it.sourceName
                // Placeholder that gets replaced by the link icon
                val icon = "%icon%"
                val sourceFeedback: String =
                    "$sourceFeedbackPrefix$source${icon}"
                val sourceFeedbackSpan =
                    SpannableString(sourceFeedback)
                // The name text is passed so the helper colors just that part in the link color.
                sourceFeedbackSpan.colorSpan(
                    source,
                    ContextCompat.getColor(root.context, Colors.linkText)
                )
                sourceFeedbackSpan.setPlaceholderIcon(
                    root.context,
                    icon,
                    Drawables.linkIcon,
                )
                textPrimary.text = sourceFeedbackSpan
            }

            // Joins the two strings with a space, for example "Updated:" and "today" give
            // "Updated: today". This concatenation in a text assignment is what the SetTextI18n
            // suppression covers.
            textSecondary.text = "${data.updatedTitle} ${data.updatedMessage}"
        }

        data class Data(
            val source: Source?,
            val updatedTitle: String,
            val updatedMessage: String
        ) {
            data class Source(
                val sourceTitle: String?,
                val sourceName: String,
                val link: String,
            )
        }
    }
}
