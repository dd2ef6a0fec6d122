package app.importantmessage2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

/**
 * The important-message sheet's view model: the message to show and its two buttons.
 */
abstract class BaseImportantMessageViewModel : ViewModel() {
    abstract fun observeState(): LiveData<ImportantMessageUiState>

    /**
     * "Confirm": marks the message read and closes the sheet.
     */
    abstract fun onCloseClicked()

    /**
     * "Read more": marks the message read and opens the full message.
     */
    abstract fun onReadMoreClicked()
}
