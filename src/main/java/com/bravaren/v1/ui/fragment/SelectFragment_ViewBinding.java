/*
 * Wires SelectFragment's fields and handlers to views in a given layout. Required views are looked
 * up with checks that fail when the id is missing, while the filter field and list use
 * findViewById, so they may be absent and get listeners only when present. Each listener forwards
 * to a package-private method of the fragment, and unbind nulls the fragment's view fields and
 * detaches each listener it attached.
 */
package com.bravaren.v1.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilor.android.R;

/**
 * Binds views and handlers from the flyup layout; unbind() undoes this and may run only once.
 */
public class SelectFragment_ViewBinding implements Unbinder {
	/**
	 * Cleared on unbind; a null value marks the bindings as already released.
	 */
	private SelectFragment target;

	/**
	 * Kept so unbind can detach exactly the watcher and listeners added here.
	 */
	private View filterView;
	private TextWatcher filterTextWatcher;
	private View listView;
	private View closeButton;

	public SelectFragment_ViewBinding(final SelectFragment target, View source) {
		this.target = target;

		target.loader = Utils.findRequiredView(source, R.id.flyup_loading_indicator_view, "field 'loader'");
		View view;
		view = source.findViewById(R.id.flyUpDataFilter);
		target.etFilter = Utils.castView(view, R.id.flyUpDataFilter, "field 'etFilter'", EditText.class);
		if (view != null) {
			filterView = view;
			// Only afterTextChanged forwards, so the fragment filters once per edit with the final
			// text.
			filterTextWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					target.onChange(s);
				}
			};
			((TextView) view).addTextChangedListener(filterTextWatcher);
		}
		target.tvLoaderText = Utils.findRequiredViewAsType(source, R.id.flyup_loading_text, "field 'tvLoaderText'", TextView.class);
		target.tvHeaderText = Utils.findRequiredViewAsType(source, R.id.flyup_header_text_view, "field 'tvHeaderText'", TextView.class);
		view = source.findViewById(R.id.flyUpData);
		target.lvFlyUpList = Utils.castView(view, R.id.flyUpData, "field 'lvFlyUpList'", ListView.class);
		// The item listener forwards only the row position, which is all onItemClick reads.
		if (view != null) {
			listView = view;
			((AdapterView<?>) view).setOnItemClickListener(
					new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
							target.onItemClick(p2);
						}
					});
		}
		target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.flyup_empty_view, "field 'tvEmptyView'", TextView.class);
		// The close button is required, so its listener is always removed in unbind().
		view = Utils.findRequiredView(source, R.id.flyup_close_button, "method 'closeSelectListDialog'");
		closeButton = view;
		// ButterKnife's debouncing listener drops a click that closely follows another, so the
		// close path isn't run twice by a double tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.closeSelectListDialog();
			}
		});
	}

	@Override
	public void unbind() {
		SelectFragment target = this.target;
		if (target == null) {
			// A second unbind fails here instead of dereferencing views that were already
			// released.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.loader = null;
		target.etFilter = null;
		target.tvLoaderText = null;
		target.tvHeaderText = null;
		target.lvFlyUpList = null;
		target.tvEmptyView = null;

		// Guarded because the optional views may never have been bound.
		if (filterView != null) {
			((TextView) filterView).removeTextChangedListener(filterTextWatcher);
			filterTextWatcher = null;
			filterView = null;
		}
		if (listView != null) {
			((AdapterView<?>) listView).setOnItemClickListener(null);
			listView = null;
		}

		closeButton.setOnClickListener(null);
		closeButton = null;
	}
}
