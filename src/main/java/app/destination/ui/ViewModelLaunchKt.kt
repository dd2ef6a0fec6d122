/*
 * Starts a coroutine in the ViewModel's viewModelScope and returns its Job so callers can cancel
 * it. It runs on Dispatchers.IO unless another dispatcher is given.
 */
package app.destination.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun ViewModel.launchInScope(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return viewModelScope.launch(dispatcher, block = block)
}
