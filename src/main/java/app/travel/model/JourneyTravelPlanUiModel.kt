/*
 * Holds a journey's airports, its segments, and the flags and optional models for the widgets
 * shown with it, and writes itself to a Parcel by hand. writeToParcel and the nested creator must
 * keep the same field order and markers: a count before the segment list, and a 1 or 0 int before
 * each nullable nested model. Booleans travel as ints, and any nonzero value reads back as true.
 */
package app.travel.model

import android.os.Parcel
import android.os.Parcelable
import com.bravaren.v2.app.core.domain.model.AirportShortInfo
import com.bravaren.v2.feature.travelplan.presentation.compose.BaggageOverviewUiModel
import kotlinx.parcelize.parcelableCreator

/**
 * UI model for displaying a Journey and its arranged Segments in the UI.
 */
data class JourneyTravelPlanUiModel(
    val journeyDepartureAirport: AirportShortInfo,
    val journeyArrivalAirport: AirportShortInfo,
    val segments: List<SegmentRealTimeFlightInfoUiModel>,
    val baggageOverview: BaggageOverviewUiModel?,
    val showWingsMagazinWidget: Boolean,
    val allowedToShowPromotionWidget: Boolean,
    val promotionWidget: PromotionWidgetUiModel?,
    val showWingsBistroShopWidget: Boolean,
    val mimeTixWidget: MimeTixWidgetUiModel?,
    val showFeedbackWidget: Boolean,
    val boardingPassGroupId: String?,
    val showIrregWidget: Boolean,
    val journeyNumber: Int
) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<JourneyTravelPlanUiModel> =
            JourneyTravelPlanUiModelCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        journeyDepartureAirport.writeToParcel(out, flags)
        journeyArrivalAirport.writeToParcel(out, flags)
        // The size goes first so the reader knows how many segments follow; for example, 3
        // segments give the int 3 and then three segment records.
        out.writeInt(segments.size)
        for (seg in segments) seg.writeToParcel(out, flags)
        // A present overview is preceded by a 1, while null writes a lone 0; the reader checks
        // this marker before reading, so dropping it would shift every later field.
        baggageOverview?.let { out.writeInt(1); it.writeToParcel(out, flags) } ?: out.writeInt(0)
        out.writeInt(if (showWingsMagazinWidget) 1 else 0)
        out.writeInt(if (allowedToShowPromotionWidget) 1 else 0)
        promotionWidget?.let { out.writeInt(1); it.writeToParcel(out, flags) } ?: out.writeInt(0)
        out.writeInt(if (showWingsBistroShopWidget) 1 else 0)
        mimeTixWidget?.let { out.writeInt(1); it.writeToParcel(out, flags) } ?: out.writeInt(0)
        out.writeInt(if (showFeedbackWidget) 1 else 0)
        // writeString accepts null, so the nullable group id needs no presence marker.
        out.writeString(boardingPassGroupId)
        out.writeInt(if (showIrregWidget) 1 else 0)
        out.writeInt(journeyNumber)
    }

    class JourneyTravelPlanUiModelCreator :
        Parcelable.Creator<JourneyTravelPlanUiModel> {

        /**
         * Each argument consumes the parcel in turn, so the order of the arguments here is the
         * wire order.
         */
        override fun createFromParcel(parcel: Parcel): JourneyTravelPlanUiModel {
            // Read values back in the same order we wrote them
            return JourneyTravelPlanUiModel(
                parcelableCreator<AirportShortInfo>().createFromParcel(parcel),
                parcelableCreator<AirportShortInfo>().createFromParcel(parcel),
                List(parcel.readInt()) { SegmentRealTimeFlightInfoUiModel.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else parcelableCreator<BaggageOverviewUiModel>().createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else PromotionWidgetUiModel.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) MimeTixWidgetUiModel.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<JourneyTravelPlanUiModel?> {
            // Returns an array of nulls for the framework to fill.
            return arrayOfNulls<JourneyTravelPlanUiModel?>(size)
        }

    }

}
