/*
 * Binds a ConstraintLayout root to its EwCustomButton, TabLayout and CustomViewPager. inflate
 * builds LayoutIds.constraintTabPagerButton and passes the root to bind. bind checks for the
 * button, the tabs and the pager in that order, and returns a binding only when all three exist.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.view.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public final class ConstraintTabPagerButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EwCustomButton button;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CustomViewPager viewPager;

  private ConstraintTabPagerButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull EwCustomButton button, @NonNull TabLayout tabLayout,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.button = button;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintTabPagerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // false keeps the new root detached while still letting the parent supply layout params, and
    // attachment is left to addView.
    View root = inflater.inflate(LayoutIds.constraintTabPagerButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintTabPagerButtonBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control jumps past the return to the throw, with id set to that
    // lookup's ID.
    missingId: {
      id = ViewIds.tabPagerButton;
      EwCustomButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.tabPagerButtonTabs;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.tabPagerButtonViewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All three children exist at this point, but casting the root can still throw
      // ClassCastException if it is not a ConstraintLayout.
      return new ConstraintTabPagerButtonBinding((ConstraintLayout) rootView, button, tabLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
