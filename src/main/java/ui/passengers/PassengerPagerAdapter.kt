/*
 * Supplies one passenger page per list entry to a ViewPager, filling the name, route and train
 * class text views. The inflated page is itself the key object returned from instantiateItem;
 * isViewFromObject matches it by identity and destroyItem removes it from the container.
 */
package ui.passengers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.resources.R
import app.selfservice.TrainV2Option
import com.bravaren.v1.ui.customview.EwCustomTextView

class PassengerPagerAdapter(
    context: Context?,
    private val passengers: List<TrainV2Option.Passenger2>
) : PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getCount(): Int {
        return passengers.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflating with attachToRoot false returns the page rather than the container, and the
        // page is then added once below.
        val view = inflater.inflate(R.layout.item_view_passenger, container, false) as ViewGroup

        val passengerNameTextView = view.findViewById<EwCustomTextView>(R.id.headerPassengerNameTextView)

        // With getCount equal to passengers.size this normally holds; for any larger position the
        // page is added with its texts unfilled.
        if (passengers.size > position) {
            passengerNameTextView?.text = passengers[position].fullName

            // Safe calls skip a text view the layout doesn't contain instead of throwing.
            view.findViewById<EwCustomTextView>(R.id.headerRouteTextView)?.text =
                passengers[position].route
            view.findViewById<EwCustomTextView>(R.id.headerTrainClassTextView)?.text =
                passengers[position].trainClass
        }

        container.addView(view)

        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

}
