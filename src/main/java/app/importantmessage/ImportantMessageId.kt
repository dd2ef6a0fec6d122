/*
 * Value key whose data-class equality and hashCode give message ids.
 */
package app.importantmessage

import java.time.LocalDateTime

data class ImportantMessageId(
    val date: LocalDateTime,
    val headline: String,
    val description: String
)
