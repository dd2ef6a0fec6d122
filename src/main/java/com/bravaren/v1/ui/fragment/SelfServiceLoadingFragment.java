/*
 * Shows an animated loading indicator. onCreateView binds the spinner view, makes it visible and
 * starts its frame animation, and onDestroyView hides it before the binding is released.
 */
package com.bravaren.v1.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renrilor.android.R;

public class SelfServiceLoadingFragment extends Fragment {

    @BindView(R.id.loading_view)
    ImageView loadingSpinner;
    private Unbinder unbinder;

    public static SelfServiceLoadingFragment newInstance() {
        return new SelfServiceLoadingFragment();
    }

    /**
     * The spinner's background must be an AnimationDrawable, or the cast throws. The null check
     * skips everything when the view is not bound.
     */
    private void showSpinner() {
        if (loadingSpinner != null) {
            loadingSpinner.setVisibility(View.VISIBLE);
            AnimationDrawable animate = (AnimationDrawable) loadingSpinner.getBackground();
            animate.start();
        }
    }

    private void hideSpinner() {
        if (loadingSpinner != null) {
            loadingSpinner.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selfservice_loading, container, false);
        unbinder = ButterKnife.bind(this, view);

        showSpinner();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Hiding must come before unbind, because unbind sets loadingSpinner to null and
        // hideSpinner would then do nothing.
        hideSpinner();

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        super.onDestroyView();
    }
}
