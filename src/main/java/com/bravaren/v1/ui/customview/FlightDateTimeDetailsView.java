/*
 * Shows a flight's time line and an optional detail line from booking details. setModel fills the
 * booking details with three localized labels, passes them into a FlightSummary, and bindViews
 * copies that summary's text and colour resources into the two bound text views.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.resources.ResourceIds;

import app.layout.binding.TwoTextBinding;

import app.booking2.FlightSummary;

import app.selfservice.BookingDetails;

public class FlightDateTimeDetailsView extends ConstraintLayout
{
	private TwoTextBinding binding;
	FlightSummary model = new FlightSummary();


	public FlightDateTimeDetailsView(Context context)
	{
		super(context);
		initBinding();
	}


	public FlightDateTimeDetailsView(Context context,
		AttributeSet attrs)
	{
		super(context, attrs);
		initBinding();
	}


	public FlightDateTimeDetailsView(Context context,
		AttributeSet attrs,
		int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initBinding();
	}


	private void initBinding()
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());
		binding = TwoTextBinding.inflate(inflater, this, true);
	}


	private void bindViews()
	{
		binding.textTwo.setText(
			model.getTimeLine()
		);

		binding.textTwo.setTextColor(ContextCompat.getColor(
			getContext(),
			model.getStatusRes()
		));

		// The detail line is removed from the layout with GONE when the summary has no detail,
		// though its text and colour are still set.
		binding.textOne.setVisibility(model.hasDetail() ? VISIBLE : GONE);
		binding.textOne.setText(model.getDetailLine());

		binding.textOne.setTextColor(ContextCompat.getColor(
			getContext(),
			model.getStatusColor()
		));
		invalidate();
	}


	public void setModel(BookingDetails model)
	{
		// These setters change the BookingDetails object the caller passed in, before the summary
		// reads it.
		model.setReference(getContext().getString(ResourceIds.referenceLabel));
		model.setComment(getContext().getString(ResourceIds.commentLabel));
		model.setAgent(getContext().getString(ResourceIds.agentLabel));

		this.model.update(model);
		bindViews();
	}
}
