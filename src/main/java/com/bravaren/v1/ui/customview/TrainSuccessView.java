/*
 * Shows carrier pages in a ViewPager with tabs and a button, and acts as the ImageLoader for the
 * pager adapter. When the adapter asks for a page's image, the page root is recorded in
 * carrierViews and its index becomes the position. Loading then runs on a shared executor through
 * the presenter, and the ImageHandler posts the result or a placeholder back to the UI thread,
 * drawn by Glide through one shared ImageCache transform. toggleLayout switches every recorded
 * page between two constraint arrangements with a ChangeBounds animation, and the button notifies
 * the Listener.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import app.booking2.ImageLoaderPresenter;
import app.layout.binding.ConstraintTabPagerButtonBinding;
import app.resources.Drawables;
import app.resources.ResourceIds;
import app.resources.ViewIds;
import app.selfservice.TripAction;
import app.selfservice.TrainAction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bravaren.v1.ui.utilities.DpPixelConverter;
import com.renrilor.android.Renrilor;

import ui.keyboard.ImageCache;
import ui.passengers.CarrierPagerAdapter;
import ui.passengers.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TrainSuccessView extends ConstraintLayout implements View.OnClickListener, ImageLoader {

    private ConstraintTabPagerButtonBinding binding;
    private final Context context;
    /**
     * Holds the items shown in the pager and performs the image loads for them.
     */
    private ImageLoaderPresenter presenter = new ImageLoaderPresenter();
    private Listener listener;
    /**
     * Created on the first loadImage call and then reused by Glide as the transform for every
     * page's image.
     */
    private ImageCache imageCache;
    /**
     * Page root views in the order they were first seen. An item's index is the position sent to
     * the presenter and handed back to the image callbacks.
     */
    private List carrierViews;
    /**
     * Its activity is used to get back onto the UI thread. The attribute constructors set it to
     * null, so image results are dropped for views built that way.
     */
    private final Fragment fragment;

    public TrainSuccessView(final Context context, Fragment fragment) {
        super(context);
        this.context = context;
        this.fragment = fragment;
        inflate();
    }

    public TrainSuccessView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.fragment = null;
        inflate();
    }

    public TrainSuccessView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.fragment = null;
        inflate();
    }

    public void setModel(TrainAction action) {
        this.presenter.setState(action);
        setupViews();
    }

    public void setModel(TripAction action) {
        setModel((TrainAction) action);
    }

    private void inflate() {
        this.binding = ConstraintTabPagerButtonBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // Registers this view as the click listener, so onClick receives the button's clicks.
        this.binding.button.setOnClickListener(this);
    }

    private void setupTabs() {
        this.binding.tabLayout.setupWithViewPager(binding.viewPager);
        // Same rule as the train confirmation view: the tabs show only for two or more items.
        if (presenter.getItems().size() > 1)
            binding.tabLayout.setVisibility(VISIBLE);
        else {
            binding.tabLayout.setVisibility(GONE);
        }
    }

    private void setupPager() {
        // The adapter gets this view as its ImageLoader, which ties the pages to loadImage and
        // toggleLayout.
        CarrierPagerAdapter adapter = new CarrierPagerAdapter(this.context, presenter.getItems(), this);
        this.binding.viewPager.setAdapter(adapter);
        // Measures the pager at this view's current width with no height limit. getWidth() is 0 if
        // this view has not been laid out yet.
        binding.viewPager.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Keeps every page alive at once. For example, 3 items give a limit of 2, so the roots
        // recorded in carrierViews stay attached.
        if (presenter.getItems() != null && presenter.getItems().size() > 0)
            binding.viewPager.setOffscreenPageLimit(presenter.getItems().size() - 1);
    }

    @Override
    public void loadImage(ConstraintLayout rootView, String url) {
        final ImageView imageView = rootView.findViewById(ViewIds.imageViewCarrier);
        if (imageCache == null) {
            imageCache = new ImageCache();
            // Width and height both come from the first page's measured image height. For example,
            // 120px gives setSize(120, 120), and later pages reuse that size.
            imageCache.setSize(imageView.getMeasuredHeight(), imageView.getMeasuredHeight());
        }
        if (carrierViews == null)
            carrierViews = new ArrayList();
        // A page seen again keeps its first index, so repeated loads for it reuse the same
        // position.
        if (carrierViews.indexOf(rootView) < 0) {
            carrierViews.add(rootView);
        }
        final int position = carrierViews.indexOf(rootView);
        // The index is captured as final before the work moves to the shared executor. The private
        // three-argument loadImage runs there, off the UI thread.
        Renrilor.getSharedExecutor().execute(() -> loadImage(position, imageView, url));
    }

    @Override
    public void toggleLayout() {
        // Switch every page between the full-width and the compact image layout
        for (Object carrierView : carrierViews) {
            ConstraintLayout rootView = (ConstraintLayout) carrierView;
            ImageView imageView = rootView.findViewById(ViewIds.imageViewCarrier);
            final EwCustomTextView textViewCarrierName = rootView.findViewById(ViewIds.textViewCarrierName);
            final EwCustomTextView textViewCarrierFlight = rootView.findViewById(ViewIds.textViewCarrierFlight);
            final EwCustomTextView textViewCarrierPrice = rootView.findViewById(ViewIds.textViewCarrierPrice);
            final ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(rootView);
            // alternateLayout starts false, so the first toggle applies constrainDefault and sets
            // the flag to true. The second toggle applies constrainAlternate, and so on.
            if (alternateLayout) {
                constrainAlternate(constraintSet, imageView, textViewCarrierName, textViewCarrierFlight, textViewCarrierPrice);
            } else {
                constrainDefault(constraintSet, imageView, textViewCarrierName, textViewCarrierFlight);
            }
            constraintSet.applyTo(rootView);
        }

        final ViewGroup sceneRoot = (ViewGroup) (((ConstraintLayout) carrierViews.get(0)).getRootView());
        final ChangeBounds transition = new ChangeBounds();
        // This is called after applyTo but before the next layout pass, so ChangeBounds animates
        // each page from its old bounds to the new ones.
        TransitionManager.beginDelayedTransition(sceneRoot, transition);
        alternateLayout = !alternateLayout;
    }

    /**
     * Compact layout: the image sits at the end with a 20dp margin, and its height of 0 stretches
     * it between the top of the name and the flight text. The flight text moves below the price,
     * centered on the image, and becomes the expand label with its icon.
     */
    private void constrainAlternate(ConstraintSet constraintSet,
                                    ImageView imageView,
                                    EwCustomTextView textViewCarrierName,
                                    EwCustomTextView textViewCarrierFlight,
                                    EwCustomTextView textViewCarrierPrice) {

        // Clearing first drops every constraint from the other arrangement, so none of them carry
        // over into this one.
        constraintSet.clear(imageView.getId());
        constraintSet.connect(imageView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, DpPixelConverter.dpToPx(20));
        constraintSet.connect(imageView.getId(), ConstraintSet.TOP, textViewCarrierName.getId(), ConstraintSet.TOP, 0);
        constraintSet.connect(imageView.getId(), ConstraintSet.BOTTOM, textViewCarrierFlight.getId(), ConstraintSet.TOP, DpPixelConverter.dpToPx(5));
        constraintSet.constrainWidth(imageView.getId(), ConstraintSet.WRAP_CONTENT);
        constraintSet.constrainHeight(imageView.getId(), 0);

        constraintSet.clear(textViewCarrierFlight.getId());
        constraintSet.connect(textViewCarrierFlight.getId(), ConstraintSet.START, imageView.getId(), ConstraintSet.START, 0);
        constraintSet.connect(textViewCarrierFlight.getId(), ConstraintSet.END, imageView.getId(), ConstraintSet.END, 0);
        constraintSet.connect(textViewCarrierFlight.getId(), ConstraintSet.TOP, textViewCarrierPrice.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.constrainWidth(textViewCarrierFlight.getId(), ConstraintSet.WRAP_CONTENT);
        constraintSet.constrainHeight(textViewCarrierFlight.getId(), ConstraintSet.WRAP_CONTENT);
        textViewCarrierFlight.setText(ResourceIds.expandImageLabel);
        textViewCarrierFlight.setCompoundDrawablesRelativeWithIntrinsicBounds(Drawables.expandImageIcon, 0, 0, 0);
    }

    /**
     * Full-width layout: the image spans the parent with 20dp margins on each side, a width of 0
     * and a wrapped height. The flight text sits 5dp below the image and becomes the collapse
     * label with its icon.
     */
    private void constrainDefault(ConstraintSet constraintSet,
                                  ImageView imageView,
                                  EwCustomTextView textViewCarrierName,
                                  EwCustomTextView textViewCarrierFlight) {

        constraintSet.clear(imageView.getId());
        constraintSet.connect(imageView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, DpPixelConverter.dpToPx(20));
        constraintSet.connect(imageView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, DpPixelConverter.dpToPx(20));
        constraintSet.connect(imageView.getId(), ConstraintSet.TOP, textViewCarrierName.getId(), ConstraintSet.TOP, 0);
        constraintSet.constrainWidth(imageView.getId(), 0);
        constraintSet.constrainHeight(imageView.getId(), ConstraintSet.WRAP_CONTENT);

        constraintSet.clear(textViewCarrierFlight.getId());
        constraintSet.connect(textViewCarrierFlight.getId(), ConstraintSet.START, imageView.getId(), ConstraintSet.START, 0);
        constraintSet.connect(textViewCarrierFlight.getId(), ConstraintSet.END, imageView.getId(), ConstraintSet.END, 0);
        constraintSet.connect(textViewCarrierFlight.getId(), ConstraintSet.TOP, imageView.getId(), ConstraintSet.BOTTOM, DpPixelConverter.dpToPx(5));
        constraintSet.constrainWidth(textViewCarrierFlight.getId(), ConstraintSet.WRAP_CONTENT);
        constraintSet.constrainHeight(textViewCarrierFlight.getId(), ConstraintSet.WRAP_CONTENT);

        textViewCarrierFlight.setText(ResourceIds.collapseImageLabel);
        textViewCarrierFlight.setCompoundDrawablesRelativeWithIntrinsicBounds(Drawables.collapseImageIcon, 0, 0, 0);
    }

    /**
     * Runs on the executor thread. Each request gets its own ImageHandler, and the image view's
     * measured height goes to the presenter.
     */
    private void loadImage(final int position, ImageView imageView, String url) {
        presenter.loadImage(position, imageView.getMeasuredHeight(), url, new ImageHandler(context));
    }

    /**
     * Does nothing when no listener is set.
     */
    public void notifyListener() {
        if (listener != null) {
            listener.onSelected();
        }
    }

    /**
     * False means the next toggleLayout call applies the full-width default arrangement.
     */
    boolean alternateLayout = false;

    /**
     * Public so the pager can be rebuilt on demand. The adapter is set before the tabs are linked
     * to the pager.
     */
    public void setupViews() {
        setupPager();
        setupTabs();
    }

    @Override
    public void onClick(View v) {
        // Only the view with the tabPagerButton id notifies the listener.
        if (v.getId() == ViewIds.tabPagerButton) {
            notifyListener();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives the load results, which the presenter can deliver off the UI thread. A result is
     * shown only while both the fragment's activity and the weakly held context still exist;
     * otherwise it is silently dropped.
     */
    private final class ImageHandler implements ImageLoaderPresenter.ImageListener {

        private final WeakReference<Context> contextRef;

        ImageHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }


        @Override
        public void onImageLoaded(final int position, final Bitmap bitmap) {
            if (fragment != null && fragment.getActivity() != null) {
                if (contextRef.get() != null) {
                    // Glide's into and the view changes must run on the main thread, so the
                    // drawing is posted through the activity.
                    fragment.getActivity().runOnUiThread(() -> {
                        showBitmap(bitmap, position);
                    });
                }
            }
        }

        @Override
        public void onImageFailed(final int position) {
            if (fragment != null && fragment.getActivity() != null) {
                if (contextRef.get() != null) {
                    fragment.getActivity().runOnUiThread(() -> {
                        showPlaceholder(position);
                    });
                }
            }
        }

        private void showPlaceholder(final int position) {
            // position indexes carrierViews to find that page's image view. The placeholder goes
            // through the same ImageCache transform as a loaded bitmap.
            Glide.with(contextRef.get()).
                    load(Drawables.imagePlaceholder).
                    apply(new RequestOptions().transform(imageCache)).
                    into((ImageView) ((ConstraintLayout) (carrierViews.get(position))).findViewById(ViewIds.imageViewCarrier));
        }

        private void showBitmap(final Bitmap bitmap, final int position) {
            // Draws the downloaded bitmap into the image view of the page at that position.
            Glide.with(contextRef.get()).
                    load(bitmap).
                    apply(new RequestOptions().transform(imageCache)).
                    into((ImageView) ((ConstraintLayout) (carrierViews.get(position))).findViewById(ViewIds.imageViewCarrier));
        }
    }

    /**
     * Implemented by the owner to learn when the pager's button was pressed. onSelected is called
     * from onClick through notifyListener.
     */
    public interface Listener {
        void onSelected();
    }

}
