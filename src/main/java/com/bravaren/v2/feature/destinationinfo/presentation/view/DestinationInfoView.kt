/*
 * Renders a destination information screen from a result wrapper into one of three views: an
 * Epoxy-driven list for success, a container for the empty result, and a Compose error screen for
 * errors. `updateResource` is the public entry point. It fills in content or error first, then
 * switches which view is visible. Content is built by rebuilding the list's models in a fixed
 * order: header, description, sections, important messages, sources and legal text. Every step
 * reads the binding through the nullable holder and is skipped when it is null. Back, link and
 * retry actions are forwarded to the injected `StateHolder`.
 */
package com.bravaren.v2.feature.destinationinfo.presentation.view

import android.view.ViewStub
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyController
import com.bravaren.v2.app.core.presentation.customview.LinearLayoutManagerAccurateOffset
import com.bravaren.v2.app.core.presentation.view.HeaderBottomCurve
import com.bravaren.v2.app.core.presentation.view.ImportantMessage
import com.bravaren.v2.app.core.presentation.view.TabHeader
import com.bravaren.v2.app.core.presentation.view.epoxy.addToController
import com.bravaren.v2.app.core.presentation.viewbinding.NullableBindingHolder
import com.bravaren.v2.feature.destinationinfo.presentation.fragment.DestinationInfoFragment
import app.ui.compose.CommonErrorContent
import app.content.ImportantMessageDomainModel
import app.content.BulletPointDomainModel
import app.content.DestinationInfoDomainModel
import app.content.SectionDomainModel
import app.layout.binding.ComposeToolbarBinding
import app.core.network.ErrorKind
import app.core.network.UrlResolver
import app.resources.Colors
import app.resources.Dimens
import app.resources.Drawables
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.destination.ui.WebViewResult
import app.state.StateHolder
import app.theme.DetailsScreenTheme
import app.binding.FragmentViewBindingHolder
import app.ui.helpers.MarginsHolder
import app.ui.helpers.getActionBarSize
import app.ui.helpers.deferredInflateStubLayout as inflateStub
import app.ui.helpers.setMarginsPx

/**
 * Holds no screen data of its own; each update rebuilds from the passed domain model, so repeated
 * calls with the same result redraw the same items.
 */
internal class DestinationInfoView(
    private val bindingHolder: NullableBindingHolder<ComposeToolbarBinding>,
    private val eventRouter: StateHolder,
) {

    /**
     * Runs once, at construction, so the layout manager, back click and insets listener are only
     * wired if the binding is present at that moment.
     */
    init {
        bindingHolder.binding?.apply {
            recyclerView.layoutManager = LinearLayoutManagerAccurateOffset(root.context)
            icon.setOnClickListener { eventRouter.onNavigateBack() }

            // Centres the image vertically within the action bar area below the status bar.
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                val smallMargin = root.resources.getDimensionPixelOffset(Dimens.marginSmall)
                // The icon is centred inside the action bar height. For example, a 56px action bar
                // and a 40px back button give (56 - 40) / 2 = 8px. If the action bar size is null,
                // the small margin is used instead.
                val verticalOffset = root.getActionBarSize()
                    ?.minus(root.resources.getDimensionPixelOffset(Dimens.backButtonSize))
                    ?.div(2) ?: smallMargin
                // The top inset is added to the offset so the icon sits below the status bar
                // rather than under it.
                icon.setMarginsPx(
                    smallMargin,
                    verticalOffset + insets.systemWindowInsetTop,
                )
                // Returns the insets unchanged instead of consuming them.
                insets
            }
        }
    }

    /**
     * For each section, the title comes first, then its bullet points in list order, then an
     * optional remark, so each section's items stay grouped together.
     */
    private fun addSections(controller: EpoxyController, destinationInfo: DestinationInfoDomainModel) {
        for (section in destinationInfo.sections) {
            addCategoryTitle(controller, section)
            for (bulletPoint in section.bulletPoints) {
                addBulletPoint(controller, bulletPoint)
            }
            // A null or empty remark adds no item, so sections without a remark end after their
            // last bullet point.
            section.additionalRemark
                ?.takeIf { it.isNotEmpty() }
                ?.let { remark -> addCategoryRemark(controller, remark) }
        }
    }

    private fun addBulletPoint(controller: EpoxyController, bulletPoint: BulletPointDomainModel) {
        DestinationInfoScreenItems.CategoryBulletPoint(
            DestinationInfoScreenItems.CategoryBulletPoint.Data(
                title = bulletPoint.title,
                remark = bulletPoint.remark,
            ),
        ).addToController(controller)
    }

    private fun addCategoryRemark(controller: EpoxyController, remark: String) {
        DestinationInfoScreenItems.CategoryRemark(
            DestinationInfoScreenItems.CategoryRemark.Data(remark),
        ).addToController(controller)
    }

    private fun addCategoryTitle(controller: EpoxyController, section: SectionDomainModel) {
        DestinationInfoScreenItems.CategoryTitle(
            DestinationInfoScreenItems.CategoryTitle.Data(section.title),
        ).addToController(controller)
    }

    /**
     * Taps on the message link are forwarded as the link value to
     * `eventRouter.onOpenExternalLink`.
     */
    private fun addImportantMessage(controller: EpoxyController, message: ImportantMessageDomainModel) {
        ImportantMessage<String>(
            ImportantMessage.Configuration(
                color = Colors.importantMessageBackground,
                image = Drawables.importantMessageIcon,
                true,
                false,
                MarginsHolder(16, 8, 16, 8),
            ),
            ImportantMessage.Data(
                title = message.title,
                description = message.text,
                link = message.link,
            ),
            eventRouter::onOpenExternalLink,
        ).addToController(controller)
    }

    /**
     * Adds one item per message; an empty list adds nothing to the screen.
     */
    private fun addImportantMessages(controller: EpoxyController, destinationInfo: DestinationInfoDomainModel) {
        for (message in destinationInfo.furtherDestinationData.importantMessages) {
            addImportantMessage(controller, message)
        }
    }

    private fun addLegalInfo(controller: EpoxyController, destinationInfo: DestinationInfoDomainModel) {
        DestinationInfoScreenItems.LegalInfo(
            DestinationInfoScreenItems.LegalInfo.Data(destinationInfo.furtherDestinationData.legalText),
        ).addToController(controller)
    }

    private fun addMessage(controller: EpoxyController, destinationInfo: DestinationInfoDomainModel) {
        DestinationInfoScreenItems.Message(
            DestinationInfoScreenItems.Message.Data(destinationInfo.furtherDestinationData.destinationDescription),
        ).addToController(controller)
    }

    /**
     * A null source stays null in the item data, while the update texts are passed through as they
     * are. Link taps go to `eventRouter.onLinkClick`.
     */
    private fun addSources(controller: EpoxyController, destinationInfo: DestinationInfoDomainModel) {
        DestinationInfoScreenItems.Sources(
            DestinationInfoScreenItems.Sources.Data(
                source = destinationInfo.furtherDestinationData.source?.let {
                    DestinationInfoScreenItems.Sources.Data.Source(it.title, it.displayName, it.link)
                },
                updatedTitle = destinationInfo.furtherDestinationData.lastUpdateText,
                updatedMessage = destinationInfo.furtherDestinationData.lastUpdate,
            ),
            eventRouter::onLinkClick,
        ).addToController(controller)
    }

    /**
     * The header image address is passed through `UrlResolver` before it reaches the item.
     */
    private fun addTabHeader(controller: EpoxyController, destinationInfo: DestinationInfoDomainModel) {
        TabHeader(
            TabHeader.Configuration(placeholderText = ResourceIds.destinationInfoTabTitle),
            TabHeader.Data(
                title = destinationInfo.displayName,
                imageLink = UrlResolver.resolve(destinationInfo.furtherDestinationData.detailImage),
            ),
        ).addToController(controller)
        // Added right after the header, so the curve always follows it in list order.
        HeaderBottomCurve.addToController(controller)
    }

    /**
     * The `when` is used as an expression, so a new `ErrorKind` value will not compile until it is
     * mapped to a message here.
     */
    private fun updateError(errorKind: ErrorKind) {
        val errorText = when (errorKind) {
            ErrorKind.TIMEOUT -> ResourceIds.errorTimeoutMessage
            ErrorKind.GENERIC -> ResourceIds.errorGenericMessage
            ErrorKind.OFFLINE -> ResourceIds.errorOfflineMessage
        }

        val binding = bindingHolder.binding
        binding?.composeView?.apply {
            // Ties disposal of the composition to the destruction of the view tree's lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Each error result replaces the previously set content, so only the latest error
            // message is shown.
            setContent {
                DetailsScreenTheme {
                    CommonErrorContent(
                        headline = stringResource(ResourceIds.errorTitle),
                        description = stringResource(errorText),
                        onRetryButtonClick = eventRouter::onRefresh,
                        modifier = Modifier.verticalScroll(rememberScrollState()),
                    )
                }
            }
        }
    }

    /**
     * Sets the toolbar title text before rebuilding the list models.
     */
    private fun updateContent(destinationInfo: DestinationInfoDomainModel) {
        val binding = bindingHolder.binding
        binding?.let {
            it.general.text = destinationInfo.displayName
            // The order of the add calls below is the order of items on screen; reordering them
            // changes the layout.
            it.recyclerView.withModels {
                addTabHeader(this, destinationInfo)
                addMessage(this, destinationInfo)
                addSections(this, destinationInfo)
                addImportantMessages(this, destinationInfo)
                addSources(this, destinationInfo)
                addLegalInfo(this, destinationInfo)
            }
        }
    }

    /**
     * Each view is visible only for its matching result type. For example, an `ErrorResult` hides
     * the list and the empty container and shows the Compose view.
     */
    private fun updateVisibility(resource: WebViewResult<DestinationInfoDomainModel, ErrorKind>) {
        val binding = bindingHolder.binding
        binding?.apply {
            recyclerView.isVisible = resource is WebViewResult.SuccessResult
            container.isVisible = resource is WebViewResult.EmptyResult
            composeView.isVisible = resource is WebViewResult.ErrorResult

            // Posted to run after the current work on the view's thread. If the visible list's
            // content is shorter than the list itself, a new layout pass is requested.
            root.post {
                if (recyclerView.isVisible && contentView.height < recyclerView.height) {
                    root.requestLayout()
                }
            }
        }
    }

    /**
     * Visibility is updated for every result, including the empty one. Content and error rendering
     * run only for success and error results.
     */
    fun updateResource(resource: WebViewResult<DestinationInfoDomainModel, ErrorKind>) {
        // An error result does not clear earlier list models; they are only hidden until the next
        // success rebuilds them.
        if (resource != WebViewResult.EmptyResult) {
            if (resource is WebViewResult.SuccessResult) {
                updateContent(resource.data)
            } else if (resource is WebViewResult.ErrorResult) {
                updateError(resource.error)
            }
        }

        updateVisibility(resource)
    }

    companion object {

        fun create(
            fragment: DestinationInfoFragment,
            stubView: ViewStub,
            eventRouter: StateHolder,
        ): DestinationInfoView {
            // Inflates the deferred stub with the content layout and binds the generated binding
            // to the inflated view.
            val binding = ComposeToolbarBinding.bind(stubView.inflateStub(LayoutIds.destinationInfoContent))

            // Wraps the new binding together with the fragment in a holder. Constructing the view
            // runs the `init` wiring immediately.
            @Suppress("UNCHECKED_CAST")
            return DestinationInfoView(FragmentViewBindingHolder(fragment, binding) as NullableBindingHolder<ComposeToolbarBinding>, eventRouter)
        }
    }
}
