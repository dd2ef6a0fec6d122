/*
 * Shows the train option row with a fixed icon and a title that depends on the action. Inflation
 * in each constructor sets the icon once, and setModel only picks which title string to show. The
 * view keeps no state of its own beyond the binding.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.layout.binding.ConstraintTextImageDividerBinding;
import app.resources.Drawables;
import app.resources.ResourceIds;
import app.selfservice.TripAction;

import bindable.ModelBindable;

/**
 * The train option row: the train icon and the option's title, a train voucher (TRAIN) or a train
 * ticket (TRAIN_V2), as the confirmation screen titles the chosen option.
 */
public class TrainAlternativeOptionView extends ConstraintLayout implements ModelBindable<TripAction> {

    private ConstraintTextImageDividerBinding binding;

    public TrainAlternativeOptionView(final Context context) {
        super(context);
        inflate();
    }

    public TrainAlternativeOptionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public TrainAlternativeOptionView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        binding = ConstraintTextImageDividerBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // Set at construction and never changed by setModel, so every action shows the same icon.
        binding.imageView.setImageResource(Drawables.trainVoucherIcon);
    }

    @Override
    public void setModel(TripAction action) {
        // Only TRAIN_V2 gets the V2 title; TRAIN and every other type get optionTrainTitle.
        binding.textPrimary.setText(action.type == TripAction.ActionType.TRAIN_V2 ? ResourceIds.optionTrainV2Title : ResourceIds.optionTrainTitle);
    }

}
