/*
 * Copies a message's id, index, headline and description into the parcelable navigation data.
 */
package importantmessage.navigation

import importantmessage.ImportantMessage

internal fun ImportantMessage.toNavigationData() =
    ImportantMessageNavigationData(
        id = messageId,
        index = index,
        headline = headline,
        description = description,
    )
