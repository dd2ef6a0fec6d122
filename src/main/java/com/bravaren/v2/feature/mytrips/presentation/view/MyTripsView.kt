/*
 * Renders My Trips into a recycler view inflated from a view stub, switching between a loading
 * controller and a list controller by resource state. Each render builds a new layout manager and
 * a new controller, sets the controller on the recycler view and requests a model build. The click
 * lambdas kept as fields go to every list controller and forward to the event router, dropping the
 * clicked trip, action or message. When the holder has no binding, the show methods do nothing.
 */
package com.bravaren.v2.feature.mytrips.presentation.view

import android.view.ViewStub
import base.client.mobile.core.common.presentation.component.inflateLayout
import base.client.mobile.core.common.presentation.resource.Resource
import base.client.mobile.feature.mytrips.domain.model.ErrorType
import base.client.mobile.feature.mytrips.domain.model.MyTrip
import base.client.mobile.feature.mytrips.domain.model.MyTripAction
import base.client.mobile.feature.mytrips.domain.model.RecentTrips
import base.client.mobile.feature.mytrips.domain.model.TripsData
import base.client.mobile.feature.mytrips.domain.model.UpcomingTrip
import base.client.mobile.feature.mytrips.presentation.fragment.MyTripsFragment
import com.bravaren.v2.app.core.presentation.customview.LinearLayoutManagerAccurateOffset
import com.bravaren.v2.app.core.presentation.viewbinding.FragmentBindingHolder
import com.bravaren.v2.app.core.presentation.viewbinding.NullableBindingHolder
import com.renrilor.android.R
import com.renrilor.android.databinding.ViewMyTripsBinding

class MyTripsView(
    private val bindingHolder: NullableBindingHolder<ViewMyTripsBinding>,
    private val eventRouter: MyTripsEventRouter
) {
    private val myTripClickListener: (MyTrip) -> Unit = {
        eventRouter.onMyTripClicked()
    }

    private val myTripActionClickListener: (MyTrip, MyTripAction) -> Unit = { _, _ ->
        eventRouter.onMyTripActionClicked()
    }

    private val errorMessageClickListener: (String) -> Unit = {
        eventRouter.onErrorMessageClicked()
    }

    private val headerButtonClickListener: () -> Unit = {
        eventRouter.onHeaderButtonClicked()
    }

    /**
     * An Error resource leaves whatever was rendered last on screen, since no controller is
     * replaced.
     */
    fun render(resource: Resource<TripsData>) {
        when (resource) {
            Resource.Loading -> {
                showLoading()
            }
            is Resource.Success -> {
                showTrips(resource.data.errors, resource.data.upcomingTrips, resource.data.recentTrips)
            }
            is Resource.Error -> {
                // Errors are not displayed by this view
            }
        }
    }

    private fun showTrips(
        errors: List<ErrorType>,
        upcomingTrips: List<UpcomingTrip>,
        recentTrips: List<RecentTrips>
    ) =
        bindingHolder.binding?.run {
            // hasFixedHeight is true for loaded trips and false while loading. It only reaches the
            // layout manager through its m override.
            initLayoutManager(this, hasFixedHeight = true)

            val controller = MyTripsListController(
                upcomingTrips, recentTrips, errors, errorMessageClickListener,
                myTripClickListener, myTripActionClickListener, headerButtonClickListener
            )
            recyclerView.setController(controller)
            // The build request makes the new controller run buildModels with the lists it was
            // created with.
            controller.requestModelBuild()
        }

    private fun showLoading() = bindingHolder.binding?.run {
        initLayoutManager(this, hasFixedHeight = false)

        val controller = MyTripsLoadingController()
        recyclerView.setController(controller)
        controller.requestModelBuild()
    }

    private fun initLayoutManager(binding: ViewMyTripsBinding, hasFixedHeight: Boolean) {
        val context = binding.root.context
        val myTripsListLayoutManager = object : LinearLayoutManagerAccurateOffset(context) {
            // The override returns the hasFixedHeight flag captured from the enclosing call.
            override fun m() = hasFixedHeight
        }

        binding.recyclerView.apply {
            // The recycler view gets a fixed size in both states, whatever hasFixedHeight is.
            setHasFixedSize(true)
            this.setLayoutManager(myTripsListLayoutManager)
        }
    }

    companion object {
        fun create(
            fragment: MyTripsFragment,
            stubView: ViewStub,
            eventRouter: MyTripsEventRouter
        ): MyTripsView {
            val rootView = inflateLayout(stubView, R.layout.view_my_trips)
            val binding = ViewMyTripsBinding.bind(rootView)
            // The binding is wrapped in a FragmentBindingHolder tied to the fragment. MyTripsView
            // reads it through the nullable binding property on every render.
            val holder = FragmentBindingHolder(fragment, binding)
            return MyTripsView(holder, eventRouter)
        }
    }
}
