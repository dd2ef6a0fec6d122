/*
 * ViewPager adapter that builds one voucher page per entry of the passenger list, in list order.
 * Each page is inflated and filled from the entry's title, firstName, phone and email. It is added
 * to the container, and only then handed to the ImageLoader together with the entry's lastName
 * string to get its image. The page view is the key object ViewPager keeps, so isViewFromObject
 * compares by identity and destroyItem removes that same view. A tap on the flight label only
 * calls the loader's toggleLayout, and the adapter keeps no layout state of its own.
 */
package ui.passengers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

import java.util.List;

import app.selfservice.TrainAction;

/**
 * One page per train voucher of a confirmed train option: passenger, route with train class and
 * validity, and the voucher image, which the loader fills in. Tapping the label under the image
 * switches every page between the full-width and the compact image.
 */
public class CarrierPagerAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    private final List<TrainAction.TrainPassenger> passengers;
    private final ImageLoader loader;

    /**
     * The list is kept as passed, and getCount and every page read it directly.
     */
    public CarrierPagerAdapter(Context context, List<TrainAction.TrainPassenger> passengers, ImageLoader loader) {
        this.inflater = LayoutInflater.from(context);
        this.passengers = passengers;
        this.loader = loader;
    }

    @Override
    public int getCount() {
        return passengers.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the page is added to the container further down, after it
        // is filled in.
        ConstraintLayout page = (ConstraintLayout) inflater.inflate(R.layout.item_train_voucher, container, false);
        TrainAction.TrainPassenger passenger = passengers.get(position);
        ((EwCustomTextView) page.findViewById(R.id.text_view_carrier_name)).setText(passenger.title);
        ((EwCustomTextView) page.findViewById(R.id.text_view_carrier_price))
                .setText(String.format("%s, %s\n%s", passenger.firstName, passenger.phone, passenger.email));
        // The listener only forwards to the loader, which owns the switch between the two image
        // layouts.
        page.findViewById(R.id.text_view_carrier_flight).setOnClickListener(v -> loader.toggleLayout());
        container.addView(page);
        // Runs after addView, so the loader gets a page that is already in the container. The
        // entry's lastName is the string passed as the encoded image.
        loader.loadImage(page, passenger.lastName);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object view) {
        container.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab shows the same title that heads the page.
        return passengers.get(position).title;
    }
}
