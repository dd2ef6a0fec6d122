/*
 * Shows a flight's origin and destination airports, an arrival label, a status icon, departure and
 * time labels, and an optional info line. setModel hands the airports data to a
 * FlightStatusViewModel. refresh then pulls each text, colour resource and icon from that view
 * model into the inflated binding, in a fixed order. setLoading swaps the status icon for a
 * playing animation without touching the bound text.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.resources.ResourceIds;

import app.layout.binding.BarrierTextBinding;

import app.booking2.FlightStatusViewModel;

import app.selfservice.AirportsModel;

public class FlightAirportsView extends ConstraintLayout
{
	/**
	 * A single view model is kept for the life of the view. Each setModel rebinds it rather than
	 * replacing it.
	 */
	FlightStatusViewModel model = new FlightStatusViewModel();
	private BarrierTextBinding binding;


	public FlightAirportsView(Context context)
	{
		super(context);
		initBinding();
	}


	public FlightAirportsView(Context context,
		AttributeSet attrs)
	{
		super(context, attrs);
		initBinding();
	}


	public FlightAirportsView(Context context,
		AttributeSet attrs,
		int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initBinding();
	}


	/**
	 * The model returns colour resource ids, which are resolved against the current context here.
	 */
	private int resolveColor(int resource)
	{
		return ContextCompat.getColor(getContext(), resource);
	}


	private void initBinding()
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());
		binding = BarrierTextBinding.inflate(inflater, this, true);
	}


	private void bindText()
	{
		String destinationCode = model.getDestinationCode();
		String destinationName = model.getDestinationName();

		// An empty arrival code gives null, which clears the label. Otherwise the text is the
		// localized arrival label, a space, then the code.
		String arrival = TextUtils.isEmpty(
			model.getArrivalCode()
		)
			? null
			: String.format(
				"%s %s",
				getContext().getString(ResourceIds.arrivalLabel),
				model.getArrivalCode()
			);

		String originCode = model.getOriginCode();
		String originName = model.getOriginAirportName();
		int color = model.getStatusColor();

		binding.textOptionalMiddle2.setText(destinationCode);
		binding.textOptionalMiddle.setText(destinationName);
		binding.textOptionalTopRight.setText(arrival);
		binding.textOptionalTopRight.setTextColor(resolveColor(color));
		binding.text2Start.setText(originCode);
		binding.startDate.setText(originName);
		// Runs last, so the secondary colour overrides any earlier text colour on the code and
		// name views.
		bindTextColors();
	}


	private void bindTextColors()
	{
		int color = resolveColor(model.getSecondaryColor());
		binding.textOptionalMiddle2.setTextColor(color);
		binding.textOptionalMiddle.setTextColor(color);
		binding.text2Start.setTextColor(color);
		binding.startDate.setTextColor(color);
	}


	private void bindIcon()
	{
		int icon = model.getIconRes();
		int color = model.getIconColor();

		// Loaded with a null theme, then tinted with the model's icon colour.
		binding.image.setImageDrawable(
			getResources().getDrawable(icon, null)
		);
		binding.image.setColorFilter(resolveColor(color));
	}


	private void bindInfo()
	{
		int info = model.getStatusTextRes();
		int color = model.getAccentColor();

		// The info line is hidden if either the note or the remark is empty. It is shown only when
		// both have text.
		if (model.getNote().isEmpty() || model.getRemark().isEmpty())
		{
			binding.text3Start.setVisibility(View.GONE);
		}
		else
		{
			// A status text resource of 0 means none, giving "note remark". Otherwise it gives
			// "note remark: status text".
			String text = info == 0
				? String.format("%s %s", model.getNote(), model.getRemark())
				: String.format(
					"%s %s: %s",
					model.getNote(),
					model.getRemark(),
					getContext().getString(info)
				);

			binding.text3Start.setText(text);
			binding.text3Start.setTextColor(resolveColor(color));
			binding.text3Start.setVisibility(View.VISIBLE);
		}
	}


	private void bindLabels()
	{
		String date = model.getDepartureText();
		String time = model.getTimeText();
		int dateColor = model.getDepartureTimeColor();
		int timeColor = model.getArrivalTimeColor();

		// Each label is shown only when its text is non-empty, and an empty one is removed from
		// the layout with GONE.
		if (! date.isEmpty())
		{
			binding.textOptionalEndLeft.setText(date);
			binding.textOptionalEndLeft.setTextColor(resolveColor(dateColor));
			binding.textOptionalEndLeft.setVisibility(View.VISIBLE);
		}
		else
		{
			binding.textOptionalEndLeft.setVisibility(View.GONE);
		}

		if (! time.isEmpty())
		{
			binding.textOptionalMiddle3.setText(time);
			binding.textOptionalMiddle3.setTextColor(resolveColor(timeColor));
			binding.textOptionalMiddle3.setVisibility(View.VISIBLE);
		}
		else
		{
			binding.textOptionalMiddle3.setVisibility(View.GONE);
		}
	}


	private void refresh()
	{
		bindText();
		bindIcon();
		bindLabels();
		bindInfo();
		// The binding steps only set view properties. invalidate then asks for a redraw.
		invalidate();
	}


	public void setLoading(boolean isLoading)
	{
		if (isLoading)
		{
			binding.animation.setVisibility(View.VISIBLE);
			binding.animation.playAnimation();
			// INVISIBLE rather than GONE keeps the icon's space, so the animation takes its place
			// without shifting the layout.
			binding.image.setVisibility(View.INVISIBLE);
		}
		else
		{
			binding.animation.cancelAnimation();
			binding.animation.setVisibility(View.INVISIBLE);
			binding.image.setVisibility(View.VISIBLE);
		}
	}


	public void setModel(AirportsModel model)
	{
		this.model.bindFlight(model);
		refresh();
	}
}
