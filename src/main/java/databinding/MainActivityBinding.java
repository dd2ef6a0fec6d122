/*
 * Wraps the main activity layout and exposes its fragment container and bottom navigation bar as
 * typed fields. The activity can inflate it directly or bind a view it already has; either way
 * bind finds both children by id and throws naming the first absent one, so both fields are
 * non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renrilor.android.R;

/**
 * Binding for the main activity layout: the navigation host above the bottom bar.
 */
public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final BottomNavigationView bnvMainBottomBar;

  private MainActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView navHostFragment,
      @NonNull BottomNavigationView bnvMainBottomBar) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
    this.bnvMainBottomBar = bnvMainBottomBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing supplies layout parameters for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    // The container is looked up before the bar, so if both are absent the exception names
    // nav_host_fragment.
    missingId:
    {
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.bnv_main_bottom_bar;
      BottomNavigationView bnvMainBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bnvMainBottomBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new MainActivityBinding((LinearLayout) rootView, navHostFragment, bnvMainBottomBar);
    }
    // Turns the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
