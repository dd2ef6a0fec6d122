/*
 * Shows a loading animation for as long as the fragment's view exists. The animation is made
 * visible when the view is inflated, and hidden when the view is torn down.
 */
package app.booking.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.layout.binding.AnimationLayoutBinding;

public class ProgressFragment extends Fragment {

    private AnimationLayoutBinding binding;

    public static ProgressFragment newInstance() {
        return new ProgressFragment();
    }

    private void showProgress() {
        binding.animationView.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        binding.animationView.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AnimationLayoutBinding.inflate(inflater, container, false);
        showProgress();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        hideProgress();
        // hideProgress must run first because it dereferences binding; clearing the binding
        // afterwards stops the fragment from keeping the destroyed view hierarchy.
        binding = null;
        super.onDestroyView();
    }
}
