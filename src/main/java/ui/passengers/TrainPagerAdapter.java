/*
 * ViewPager adapter with one passenger page per list entry, in list order; an empty list gives a
 * pager with no pages. Each page is inflated from item_view_passenger and its three header labels
 * are filled from the entry's title, firstName and phone. The page is then added to the container.
 * The view itself is the object ViewPager keeps for the page, so isViewFromObject and destroyItem
 * both work on that same view.
 */
package ui.passengers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

import java.util.List;

import app.selfservice.TrainAction;

/**
 * One page per train passenger of a train option: name, route and train class.
 */
public class TrainPagerAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    private final List<TrainAction.TrainPassenger> passengers;

    public TrainPagerAdapter(Context context, List<TrainAction.TrainPassenger> passengers) {
        this.inflater = LayoutInflater.from(context);
        this.passengers = passengers;
    }

    @Override
    public int getCount() {
        return passengers.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the page is attached explicitly by addView below.
        View view = inflater.inflate(R.layout.item_view_passenger, container, false);
        TrainAction.TrainPassenger passenger = passengers.get(position);
        ((EwCustomTextView) view.findViewById(R.id.headerPassengerNameTextView)).setText(passenger.title);
        ((EwCustomTextView) view.findViewById(R.id.headerRouteTextView)).setText(passenger.firstName);
        ((EwCustomTextView) view.findViewById(R.id.headerTrainClassTextView)).setText(passenger.phone);
        // PagerAdapter leaves it to instantiateItem to add the page. The returned view is the key
        // that isViewFromObject later compares by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object view) {
        // Removes the very view that instantiateItem returned for this position.
        container.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * The tab of a page shows the passenger's name.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return passengers.get(position).title;
    }
}
