package app.importantmessage

import app.account.model.Result2
import importantmessage.ImportantMessage

/**
 * The important messages as the AEM content serves them for the app's language.
 */
interface AemDataSource {
    suspend fun getImportantMessages(): Result2<List<ImportantMessage>, Unit>
}
