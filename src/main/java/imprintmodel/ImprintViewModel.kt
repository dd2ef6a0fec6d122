package imprintmodel

import model.ImprintItem

/**
 * The entries the imprint and legal screen lists.
 */
class ImprintViewModel {
    fun bindings(): List<ImprintItem> = ImprintItem.entries
}
