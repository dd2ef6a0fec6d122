/*
 * Renders the view model's screen content into a RecyclerView built in code. create puts a
 * container with the list and a centred progress bar where a ViewStub was, wires the toolbar's
 * back arrow to onCloseClicked, and returns the view. The owner then calls render for each
 * content. render switches between list and progress and turns the content into flat Row values
 * for RowAdapter, whose clicks call back into the view model. saveListState gives the scroll
 * position that a later instance takes back through create.
 */
package modules.mobile.v2.feature.travelrestrictions.presentation.view

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import com.bravaren.v2.app.core.presentation.customview.ToolbarView
import modules.mobile.v2.feature.travelrestrictions.presentation.viewmodel.TravelRestrictionsViewModel
import modules.mobile.v2.feature.travelrestrictions.presentation.viewmodel.TravelRestrictionsViewState.ScreenContent

/**
 * Shows the travel restrictions as one list: the header, the message with its link, one row per
 * destination with its restriction status, and the legal text. While loading a progress indicator
 * shows; after an error a single row offers the retry.
 */
class TravelRestrictionsView(
    private val list: RecyclerView,
    private val progress: ProgressBar,
    private val eventRouter: TravelRestrictionsViewModel,
    private var pendingListState: Parcelable?,
) {
    private val adapter = RowAdapter()

    init {
        // The layout manager is set before any rows, so the state restore in render has a manager
        // to act on.
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
    }

    fun render(content: ScreenContent) {
        // Exactly one of progress and list is visible at a time.
        progress.isVisible = content is ScreenContent.Loading
        list.isVisible = content !is ScreenContent.Loading
        // Each call replaces all rows. The error case is a single row whose title is the retry
        // text and whose click calls onRetryClicked.
        adapter.rows = when (content) {
            is ScreenContent.Loading -> emptyList()
            is ScreenContent.Error ->
                listOf(Row(list.context.getString(ResourceIds.retryButtonText), null, eventRouter::onRetryClicked))
            is ScreenContent.Content -> contentRows(content)
        }
        // A list state kept from an earlier view is applied once, to the first content shown.
        if (content is ScreenContent.Content) {
            pendingListState?.let { list.layoutManager?.onRestoreInstanceState(it) }
            // The state is cleared even when no layout manager exists, so later content never
            // jumps back to it.
            pendingListState = null
        }
    }

    /**
     * While a restored state is still pending, for example after a rotation during loading, that
     * state is returned rather than the position of the empty list.
     */
    fun saveListState(): Parcelable? = pendingListState ?: list.layoutManager?.onSaveInstanceState()

    private fun contentRows(content: ScreenContent.Content): List<Row> {
        val data = content.travelRestrictions
        // The header headline is preferred over the plain headline; the intro text goes below it.
        val rows = mutableListOf(Row(data.headerHeadline ?: data.headline, data.introText, null))
        data.messageLink?.let { message ->
            rows += Row(message.headline, message.message, message.link?.let { eventRouter::onMessageLinkClicked })
        }
        data.destinations.forEach { destination ->
            val further = destination.furtherDestinationData
            // Subline and status share the text view on two lines: subline X with status Y shows
            // as "X", a line break, then "Y".
            rows += Row(destination.displayName, "${further.subline}\n${further.status}", null)
        }
        // The legal text row has no title, so its title view is hidden.
        rows += Row(null, data.legalText, null)
        return rows
    }

    /**
     * A null title or text hides that view; a null onClick makes the row not clickable.
     */
    private data class Row(val title: String?, val text: String?, val onClick: (() -> Unit)?)

    private class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The ids are those of the framework's two-line list item inflated below.
         */
        val title: TextView = view.findViewById(android.R.id.text1)
        val text: TextView = view.findViewById(android.R.id.text2)
    }

    private class RowAdapter : RecyclerView.Adapter<RowHolder>() {
        var rows: List<Row> = emptyList()
            set(value) {
                field = value
                // Every assignment rebinds the whole list, with no diffing.
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        )

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val row = rows[position]
            holder.title.text = row.title
            holder.title.isVisible = row.title != null
            holder.text.text = row.text
            holder.text.isVisible = row.text != null
            holder.itemView.isClickable = row.onClick != null
            // The listener is set on every bind, and null clears it, so a recycled holder never
            // keeps the previous row's action.
            holder.itemView.setOnClickListener(row.onClick?.let { onClick -> View.OnClickListener { onClick() } })
        }
    }

    companion object {
        /**
         * Puts the list and its progress indicator in place of the stub, and lets the screen's
         * toolbar close it.
         */
        fun <F> create(
            fragment: F,
            stub: ViewStub,
            viewModel: TravelRestrictionsViewModel,
            savedListState: Parcelable?,
        ): TravelRestrictionsView where F : Fragment, F : ToolbarView.Host {
            val context = fragment.requireContext()
            val container = FrameLayout(context)
            val list = RecyclerView(context)
            val progress = ProgressBar(context)
            container.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            container.addView(progress, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))

            // The stub must still be attached, because its parent is cast to ViewGroup.
            val parent = stub.parent as ViewGroup
            val index = parent.indexOfChild(stub)
            val layoutParams = stub.layoutParams
            parent.removeViewInLayout(stub)
            // The container takes the stub's index and layout params, so it gets the stub's place
            // and size in the parent.
            parent.addView(container, index, layoutParams)

            (fragment.appBar as? ViewGroup)?.let { appBar ->
                (0 until appBar.childCount).map(appBar::getChildAt).filterIsInstance<Toolbar>().firstOrNull()
            }?.apply {
                setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
                setNavigationOnClickListener { viewModel.onCloseClicked() }
            }
            return TravelRestrictionsView(list, progress, viewModel, savedListState)
        }
    }
}
