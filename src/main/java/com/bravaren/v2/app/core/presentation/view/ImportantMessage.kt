/*
 * Renders an important-message row from two inputs: Configuration fixes its look (margins, color,
 * image, icon flags) and Data supplies the title, description and optional link. Binding pushes
 * each of these onto the root view in turn. A click on the navigation control hands the link back
 * through onNavigationEvent.
 */
package com.bravaren.v2.app.core.presentation.view

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.bravaren.v2.app.core.presentation.view.epoxy.ViewBindingKotlinModel
import databinding.ImportantMessageBinding
import app.resources.Drawables
import app.resources.LayoutIds
import app.ui.helpers.MarginsHolder
import app.ui.helpers.appendIcon
import app.ui.helpers.applyMarginsHolder

data class ImportantMessage<T>(
    private val configuration: Configuration,
    private val data: Data,
    private val onNavigationEvent: (T) -> Unit
) : ViewBindingKotlinModel<ImportantMessageBinding>(LayoutIds.IMPORTANT_MESSAGE) {

    override fun ImportantMessageBinding.bind() = with(root) {
        applyMarginsHolder(configuration.margins)

        setColor(configuration.color)

        setImage(configuration.image)

        setTitle(data.title)

        // When the flag is set, the external-link icon is appended to the description; a null
        // description stays null, so the icon never appears on its own.
        var description = if (configuration.showExternalLinkInDescription) {
            data.description?.appendIcon(context, Drawables.externalLinkIcon)
        } else {
            data.description
        }

        setMessage(description)

        // Navigation counts as enabled exactly when a link is present, whatever the icon flag
        // says.
        val isNavigationEnabled = data.link != null

        isNavigationEnabled(isNavigationEnabled, configuration.showNavigationIcon)

        setOnNavigationClickListener {
            (data.link as? T)?.let { link ->
                onNavigationEvent.invoke(link)
            }
        }
    }

    data class Data(
        val title: String?,
        val description: String?,
        val link: Any?
    )

    data class Configuration(
        @ColorInt val color: Int,
        @DrawableRes val image: Int,
        val showExternalLinkInDescription: Boolean,
        val showNavigationIcon: Boolean,
        val margins: MarginsHolder
    )

}
