package app.travel.model

import android.os.Parcelable
import app.navigation4.OneTimeAction
import kotlinx.parcelize.Parcelize

/**
 * The travel plan's support and contact screen: one-time requests to open the FAQ or the contact
 * page.
 */
@Parcelize
data class SupportAndContactUiState(
    val faqTrigger: OneTimeAction? = null,
    val contactTrigger: OneTimeAction? = null,
) : Parcelable
