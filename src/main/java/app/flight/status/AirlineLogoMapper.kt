/*
 * Maps an airline, or a carrier code resolved to one, to the drawable id of its logo.
 */
package app.flight.status

import androidx.annotation.DrawableRes
import app.resources.R
import com.bravaren.v2.app.core.domain.model.Airline

class AirlineLogoMapper {

    companion object {

        /**
         * A null airline and any airline not listed here fall to else and give null, so callers
         * must cope with having no logo.
         */
        @DrawableRes
        fun logoResFor(airline: Airline?): Int? = when (airline) {
            Airline.BRAVAREN -> R.drawable.ic_airline_logo_home_carrier
            Airline.LUFTHANSA -> R.drawable.ic_airline_logo_lufthansa
            Airline.AUSTRIAN -> R.drawable.ic_airline_logo_austrian
            Airline.BRUSSELS -> R.drawable.ic_airline_logo_brussels
            Airline.DISCOVER -> R.drawable.ic_airline_logo_discover
            Airline.SWISS -> R.drawable.ic_airline_logo_swiss
            Airline.EDELWEISS -> R.drawable.ic_airline_logo_edelweiss
            Airline.SAS -> R.drawable.ic_airline_logo_sas
            Airline.AIR_DOLOMITI -> R.drawable.ic_airline_logo_air_dolomiti
            Airline.DEUTSCHE_BAHN -> R.drawable.ic_airline_logo_deutsche_bahn
            else -> null
        }

        /**
         * Resolves the code through Airline.fromAirlineCode and then uses the same table, so a
         * null or unlisted result also gives null.
         */
        @DrawableRes
        fun logoResForCarrierCode(carrierCode: String): Int? = logoResFor(Airline.fromAirlineCode(carrierCode))
    }
}
