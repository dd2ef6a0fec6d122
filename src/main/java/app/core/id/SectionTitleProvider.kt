package app.core.id

import com.renrilor.android.Renrilor
import app.resources.ResourceIds

/**
 * Resolves the string resource configured for each [SectionKind] value such as
 * portal, e-commerce, my trips, boarding pass and hosting.
 * Returns an empty string for a null or unmapped section.
 */
object SectionTitleProvider {
    /**
     * Returns URL strings from resources. PORTAL and ECOM share one resource. The context is
     * fetched even for null, which gives "".
     */
    @JvmStatic
    fun getSectionTitle(section: SectionKind?): String =
        Renrilor.getContext().resources.let { res ->
            when (section) {
                SectionKind.PORTAL, SectionKind.ECOM -> res.getString(ResourceIds.portalUrl)
                SectionKind.MYTRIPS -> res.getString(ResourceIds.myTripsUrl)
                SectionKind.BOARDING_PASS -> res.getString(ResourceIds.boardingPassUrl)
                SectionKind.HOSTING -> res.getString(ResourceIds.hostingUrl)
                else -> ""
            }
        }
}
