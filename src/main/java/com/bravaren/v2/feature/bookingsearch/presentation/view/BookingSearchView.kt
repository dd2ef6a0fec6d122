/*
 * Drives the booking search form. The Factory inflates a ViewStub, wraps the binding in a
 * FragmentBindingHolder tied to the fragment's view lifecycle, and the constructor wires field
 * clicks and clears to the EventRouter. Callers then push state in through the setters. Every
 * binding access is a safe call, so calls made after the view is destroyed do nothing. Header
 * campaign images rotate on a shared Handler, and the ON_START and ON_STOP handlers resume and
 * stop that rotation using the stored headerImageUrls.
 */
package com.bravaren.v2.feature.bookingsearch.presentation.view

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewStub
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.n.e.c
import com.bravaren.v1.ui.customview.EwCustomTextView
import com.bravaren.v2.app.core.common.ImageUrls
import com.bravaren.v2.app.core.common.image.ImageSwitcherUtils
import com.bravaren.v2.app.core.common.image.ImageTransformation
import com.bravaren.v2.app.core.common.image.intoAnimated
import com.bravaren.v2.app.core.presentation.viewbinding.FragmentBindingHolder
import com.bravaren.v2.app.core.presentation.viewbinding.NullableBindingHolder
import com.renrilor.android.ImageUrlUtils
import com.renrilor.android.R
import com.renrilor.android.common.DateTimeFormatter
import com.renrilor.android.databinding.LastSearchItemBinding
import com.renrilor.android.databinding.ViewBookingSearchBinding
import shared.mobile.common.util.passenger.PassengerString
import shared.mobile.app.core.base.domain.model.AirportSelection
import shared.mobile.app.core.base.domain.model.Passengers
import shared.mobile.app.core.base.presentation.view.ViewInflater
import shared.mobile.app.core.base.presentation.view.ClickDebouncer
import shared.mobile.app.core.navigation.deeplink.InternallyNavigableDeeplink
import shared.mobile.app.feature.search.domain.LastSearchItem
import shared.mobile.app.feature.search.domain.LastSearches
import shared.mobile.app.feature.search.presentation.LastSearchFormatter
import shared.mobile.app.feature.search.presentation.fragment.SearchFragment
import shared.mobile.app.feature.search.presentation.state.error.SearchError
import shared.mobile.app.feature.campaign.domain.model.HeaderCampaign
import shared.mobile.app.feature.campaign.presentation.DeeplinkClickListener
import org.threeten.bp.LocalDate

class BookingSearchView(
  private val bindingHolder: NullableBindingHolder<ViewBookingSearchBinding>,
  private val eventRouter: EventRouter,
  private val deeplinkClickListener: DeeplinkClickListener
) : LifecycleObserver {

  private val dateTimeFormatter = DateTimeFormatter()
  /**
   * Handler() binds to the Looper of the constructing thread. Both startHeaderImageRotation and
   * stopAnimations call removeCallbacksAndMessages(null) on it, which drops every pending post, so
   * at most one rotation runnable is queued at a time.
   */
  private val handler = Handler()
  /**
   * Used as the placeholder in initContentHeader and as the error fallback in loadHeaderImage.
   */
  private val defaultHeaderImage = R.drawable.ic_book_header_image
  private val clickDebouncer = ClickDebouncer()
  /**
   * Joins an airport name and code, e.g. name "Northport" and code "NPT" give "Northport • NPT".
   */
  private val divider = " • "
  private val listSeparator = ", "
  private val emptyString = ""

  /**
   * Null until setHeaderCampaign runs. It is kept so onStart can restart rotation after a stop
   * without the campaign being sent again.
   */
  private var headerImageUrls: List<String>? = null

  /**
   * Listeners are wired only if the binding exists at construction; run makes the binding the
   * receiver for the block.
   */
  init {
    bindingHolder.binding?.run {
      // The swap button is the only click listener here that is not created through
      // clickDebouncer.
      swapButton.setOnClickListener {
        eventRouter.onSwapClick()
      }
      originField.setOnClickListener(
          clickDebouncer.createListener {
            eventRouter.onOriginClick()
          })
      destinationField.setOnClickListener(
          clickDebouncer.createListener {
            eventRouter.onDestinationClick()
          })
      departureDateField.setOnClickListener(
          clickDebouncer.createListener {
            eventRouter.onDepartureDateClick()
          })
      returnDateField.setOnClickListener(
          clickDebouncer.createListener {
            eventRouter.onReturnDateClick()
          })
      passengersField.setOnClickListener(
          clickDebouncer.createListener {
            eventRouter.onPassengersClick()
          })
      searchButton.setOnClickListener(
          clickDebouncer.createListener {
            eventRouter.onSearchClick()
          })
      originField.setOnClearTextListener {
        eventRouter.onOriginCleared()
      }
      destinationField.setOnClearTextListener {
        eventRouter.onDestinationCleared()
      }
      // Clearing the return date shows the start icon again, matching setReturnDate, which shows
      // it whenever the value is empty.
      returnDateField.setOnClearTextListener {
        returnDateField.setStartIconVisibility(true)
        eventRouter.onReturnDateCleared()
      }

      // Only origin, destination and return date stay clearable.
      departureDateField.setClearable(false)
      passengersField.setClearable(false)

      // Sets the default header before any campaign arrives.
      initContentHeader()
    }
  }

  /**
   * A null item hides its row, so fewer than three searches leaves the unused slots hidden.
   * Clicking a row sends that same item to onLastSearchClick.
   */
  private fun bindLastSearchItem(item: LastSearchItem?, view: LastSearchItemBinding) {
    if (item == null) {
      view.root.visibility = View.GONE
      return
    }
    view.root.visibility = View.VISIBLE

    Glide
        .with(view.root)
        .load(ImageUrlUtils.toUrl(item.imageUrl))
        .e0(R.drawable.placeholder_swxsxl)
        .c()
        .transition(c.k(ImageTransformation()))
        .into(view.image)
    view.text.setFirstLineText(item.firstLine)
    view.text.setSecondLineText(LastSearchFormatter.format(item.secondLine))
    view.root.setOnClickListener {
      eventRouter.onLastSearchClick(item)
    }
  }

  /**
   * Returns null when the binding is gone. An empty list hides the section at once. Otherwise the
   * rows are bound immediately and the container is revealed 250 ms later. For example, two items
   * fill view1 and view2 and hide view3. Items past the third are not shown.
   */
  fun showLastSearches(lastSearches: LastSearches) = bindingHolder.binding?.run {
    if (lastSearches.items.isEmpty()) {
      bookingTabLastSearches.root.visibility = View.GONE
    } else {
      root.postDelayed({
        bookingTabLastSearches.root.visibility = View.VISIBLE
      }, 250)

      bindLastSearchItem(lastSearches.items.getOrNull(0), bookingTabLastSearches.lastSearchesView1)
      bindLastSearchItem(lastSearches.items.getOrNull(1), bookingTabLastSearches.lastSearchesView2)
      bindLastSearchItem(lastSearches.items.getOrNull(2), bookingTabLastSearches.lastSearchesView3)
    }
  }

  /**
   * A null error hides the notification. Each non-null error maps to its own headline and
   * description pair through showInViewNotification.
   */
  fun showSearchError(error: SearchError?) {
    if (error == null) {
      hideNotification()
    } else {
      when (error) {
        SearchError.RETURN_DATE_INVALID -> {
          showReturnDateError()
        }
        SearchError.INVALID_ROUTE -> {
          showRouteDoesntExistError()
        }
        SearchError.ROUTE_CHECK_FAILED -> {
          showGeneralError()
        }
      }
    }
  }

  fun setSwapButtonEnabled(enabled: Boolean) {
    bindingHolder.binding?.swapButton?.isEnabled = enabled
  }

  fun smoothScrollToTop() {
    bindingHolder.binding?.run {
      // Scrolls to the top over 500 ms.
      scrollView.smoothScrollTo(0, 0, 500)
    }
  }

  fun setDestinationFocused(focused: Boolean) {
    if (focused) {
      bindingHolder.binding?.destinationField?.focus()
    } else {
      bindingHolder.binding?.destinationField?.unfocus()
    }
  }

  fun setPassengersEnabled(enabled: Boolean) {
    bindingHolder.binding?.passengersField?.isEnabled = enabled
  }

  fun setPassengers(passengers: Passengers) {
    val text = formatPassengers(passengers.adults, passengers.children, passengers.infants)
    bindingHolder.binding?.passengersField?.setValue(text)
  }

  fun setOriginAndDestinationEnabled(enabled: Boolean) {
    bindingHolder.binding?.originField?.isEnabled = enabled
    bindingHolder.binding?.destinationField?.isEnabled = enabled
  }

  fun setReturnDateEnabled(enabled: Boolean) {
    bindingHolder.binding?.returnDateField?.isEnabled = enabled
  }

  fun setSearchButtonEnabled(enabled: Boolean) {
    bindingHolder.binding?.searchButton?.isEnabled = enabled
  }

  fun setDepartureDateEnabled(enabled: Boolean) {
    bindingHolder.binding?.departureDateField?.isEnabled = enabled
  }

  /**
   * A null date formats to an empty string, which clears the field and shows the start icon. A
   * real date hides the icon.
   */
  fun setReturnDate(date: LocalDate?) {
    val formattedDate = formatDate(date)
    bindingHolder.binding?.run {
      returnDateField.setValue(formattedDate)
      returnDateField.setStartIconVisibility(formattedDate.isEmpty())
    }
  }

  fun setDepartureDate(date: LocalDate?) {
    bindingHolder.binding?.departureDateField?.setValue(formatDate(date))
  }

  fun setHeaderCampaign(headerCampaign: HeaderCampaign) =
      showHeaderCampaign(
          headerCampaign.images,
          headerCampaign.title,
          headerCampaign.subtitle,
          headerCampaign.action
      )

  private fun showReturnDateError() {
    showInViewNotification(
        R.string.book_searchmask_date_return_error_headline,
        R.string.book_searchmask_date_return_error_description
    )
  }

  private fun showGeneralError() {
    showInViewNotification(
        R.string.book_general_error_headline,
        R.string.book_searchmask_error_general_routedoesntexist_description
    )
  }

  private fun showRouteDoesntExistError() {
    showInViewNotification(
        R.string.book_searchmask_error_routedoesntexist_headline,
        R.string.book_searchmask_error_routedoesntexist_description
    )
  }

  /**
   * Takes string resource ids and resolves them through the notification view's context. It sets
   * the title and text, then makes the view visible.
   */
  private fun showInViewNotification(titleString: Int, textString: Int) {
    bindingHolder.binding?.inViewNotification?.let {
      val title = it.context.getString(titleString)
      it.setTitle(title)

      val text = it.context.getString(textString)
      it.setText(text)

      it.visibility = View.VISIBLE
    }
  }

  private fun hideNotification() {
    bindingHolder.binding?.inViewNotification?.visibility = View.GONE
  }

  /**
   * The URLs are stored before the binding check, so onStart can still use them later. The click
   * listener is set only when both subtitle and action are non-null. The gradient hidden by
   * initContentHeader is shown here.
   */
  private fun showHeaderCampaign(
      headerImages: List<String>,
      title: String,
      subtitle: String?,
      action: InternallyNavigableDeeplink.Action?
  ) {
    headerImageUrls = headerImages

    bindingHolder.binding?.contentHeaderBinding?.let { binding ->
      val context = binding.contentHeader.context
      loadHeaderImages(context, headerImages)

      binding.contentHeaderTitle.text = title
      subtitle?.let {
        setSubtitleWithArrow(it, binding.contentHeaderSubtitle)
        if (action != null) {
          binding.root.setOnClickListener(clickDebouncer.createListener { deeplinkClickListener.onCampaignClicked(action) })
        }
      }
      binding.contentHeaderSubtitle.visibility = if (subtitle != null) View.VISIBLE else View.GONE
      binding.headerImageGradient.visibility = View.VISIBLE
    }
  }

  /**
   * Zero images does nothing, so the placeholder stays. One image is loaded once with no rotation.
   * Two or more images are all preloaded and then rotated.
   */
  private fun loadHeaderImages(context: Context, headerImages: List<String>) {
    if (headerImages.isEmpty()) {
      return
    }
    if (headerImages.size == 1) {
      loadHeaderImage(context, headerImages[0])
    } else {
      preloadHeaderImages(context, headerImages)
      startHeaderImageRotation(context, headerImages)
    }
  }

  /**
   * The URL passes through ImageUrls.buildUrl and then ImageUrlUtils.toUrl. A failed load shows
   * defaultHeaderImage, and the result goes into the switcher through intoAnimated.
   */
  private fun loadHeaderImage(context: Context, url: String) {
    bindingHolder.binding?.contentHeaderBinding?.bookTabImageSwitcher?.let { bookTabImageSwitcher ->
      Glide.with(context)
          .load(ImageUrlUtils.toUrl(ImageUrls.buildUrl(url)))
          .c()
          .error(defaultHeaderImage)
          .intoAnimated(bookTabImageSwitcher)
    }
  }

  /**
   * Issues one Glide request per header URL before rotation begins.
   */
  private fun preloadHeaderImages(context: Context, headerImages: List<String>) {
    headerImages.forEach { headerImage ->
      Glide.with(context)
          .w(ImageUrls.buildUrl(headerImage))
          .M0()
    }
  }

  // Shows the next header image every five seconds, starting over after the last one.
  private fun startHeaderImageRotation(context: Context, headerImages: List<String>) {
    // Cancels any earlier rotation, so calling this again, for example from onStart after a
    // campaign arrived, never runs two loops in parallel.
    handler.removeCallbacksAndMessages(null)
    // The initial delay of 0 shows the first image right away. With three images the index goes 0,
    // 1, 2, 0, … and advances every 5000 ms.
    handler.postDelayed(object : Runnable {
      // The index lives in this runnable, so each restart begins again from the first image.
      private var index = 0
      override fun run() {
        loadHeaderImage(context, headerImages[index])
        if (index == headerImages.size - 1) {
          index = 0
        } else {
          index++
        }
        // The runnable reposts itself; only removeCallbacksAndMessages on the handler stops the
        // loop.
        handler.postDelayed(this, 5000L)
      }
    }, 0)
  }

  /**
   * Restarts rotation only when two or more URLs are stored. A single image was already loaded and
   * needs no timer.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  private fun onStart() {
    headerImageUrls?.takeIf { it.size > 1 }?.let {
      bindingHolder.binding?.contentHeaderBinding?.bookTabImageSwitcher?.let { imageView ->
        startHeaderImageRotation(imageView.context, it)
      }
    }
  }

  /**
   * Runs on ON_STOP and cancels the pending rotation post, so no image swaps are scheduled while
   * stopped.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  private fun stopAnimations() {
    handler.removeCallbacksAndMessages(null)
  }

  private fun setSubtitleWithArrow(text: String, view: EwCustomTextView) {
    view.text = text
    val drawable = R.drawable.ic_right
    // The arguments are start, top, end and bottom drawables, and 0 means none, so only a trailing
    // arrow is set.
    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
  }

  fun setOrigin(airport: AirportSelection?) {
    val text = formatSearchSummary(airport)
    bindingHolder.binding?.originField?.setValue(text)
  }

  fun setDestination(airport: AirportSelection?) {
    val text = formatSearchSummary(airport)
    bindingHolder.binding?.destinationField?.setValue(text)
  }

  /**
   * Null gives an empty string. The code is appended only for a non-city selection with a
   * non-empty code. A city-only entry shows just its name.
   */
  private fun formatSearchSummary(airport: AirportSelection?): String = if (airport == null) {
    emptyString
  } else {
    val text = StringBuilder(airport.name)
    if (!airport.isCityOnly && airport.code.isNotEmpty()) {
      text.append(divider)
          .append(airport.code)
    }
    text.toString()
  }

  /**
   * Null gives an empty string, so the field appears cleared.
   */
  private fun formatDate(date: LocalDate?): String = if (date == null) {
    emptyString
  } else {
    dateTimeFormatter.getMediumDate(date)
  }

  private fun formatPassengers(adults: Int, children: Int, infants: Int): String {
    // Entries are joined with listSeparator.
    return PassengerString.getPassengerString(adults, children, infants, listSeparator)
  }

  /**
   * Resets the header to the placeholder image and default headline, with the gradient hidden,
   * until showHeaderCampaign replaces them.
   */
  private fun initContentHeader() {
    bindingHolder.binding?.contentHeaderBinding?.let {
      ImageSwitcherUtils.setPlaceholder(it.bookTabImageSwitcher, defaultHeaderImage)
      it.contentHeaderTitle.text = it.contentHeaderTitle.context.getString(R.string.book_searchmask_header_headline)
      it.headerImageGradient.visibility = View.GONE
    }
  }

  /**
   * Inflates the stub and binds it, then builds the holder and view. The order matters, because
   * the holder needs a binding and the view reads it in init.
   */
  companion object Factory {
    fun create(
        fragment: SearchFragment,
        stubView: ViewStub,
        eventRouter: EventRouter,
        deeplinkClickListener: DeeplinkClickListener
    ): BookingSearchView {
      val binding =
          ViewBookingSearchBinding.bind(
              ViewInflater.inflate(
                  stubView,
                  R.layout.view_booking_search
              )
          )
      // FragmentBindingHolder reads fragment.viewLifecycleOwner, so create must run while the
      // fragment has a view. The binding is cleared when that view lifecycle is destroyed.
      val bindingHolder =
          FragmentBindingHolder(
              fragment,
              binding
          )
      return BookingSearchView(
          bindingHolder,
          eventRouter,
          deeplinkClickListener
      )
    }
  }
}
