/*
 * Hosts SelectFragment in an activity that is itself an empty selection listener, so
 * dismissFragment never removes the fragment here.
 */
package com.bravaren.v1.ui.fragment;

import androidx.annotation.Keep;

import com.renrilor.android.presentation.activity.BaseTrackingActivity;

import app.modules.core.select.model.SelectModel;

@Keep
public class SelectFragmentTestActivity extends BaseTrackingActivity implements SelectFragment.ItemSelectionListener<SelectModel, Object> {
	@Override
	public void onItemSelected(SelectModel type, Object item) {
	}
}
