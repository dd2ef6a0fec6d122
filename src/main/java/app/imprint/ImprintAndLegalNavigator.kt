package app.imprint

import model.ImprintItem

/**
 * Where the imprint and legal screen leads: the document of a tapped entry, or back.
 */
interface ImprintAndLegalNavigator {
    fun handleItem(item: ImprintItem)

    fun close()
}
