package sales.campaigns

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.bravaren.v2.feature.zalroro.data.ZalroRoRepository
import coroutines.DefaultDispatchers
import logging.LoggerFactory
import provider.ServiceLocator
import zalroro.ZalroRoInteractor

/**
 * The [ZalroRoViewModelFactory] the fragment factory hands to the booking search screen: it builds
 * [ZalroRoViewModel2] over the Adobe Target campaigns.
 */
class BookingSearchNavigator : ZalroRoViewModelFactory {

    override fun create(owner: SavedStateRegistryOwner): ViewModelProvider.Factory =
        object : AbstractSavedStateViewModelFactory(owner, null) {

            /**
             * key and modelClass are ignored; this factory only builds the campaign view model.
             */
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle
            ): T = ZalroRoViewModel2(
                stateHandle = handle,
                source = ZalroRoInteractor(ZalroRoRepository.getInstance()),
                logger = LoggerFactory.getLogger(),
                trackingService = ServiceLocator.getService(),
                coroutineDispatchersProvider = DefaultDispatchers.INSTANCE
            ) as T
        }
}
