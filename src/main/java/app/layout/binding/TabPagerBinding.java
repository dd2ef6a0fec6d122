/*
 * Binds the tab-pager layout to its TabLayout and CustomViewPager children. inflate creates the
 * view from LayoutIds.tabPager and delegates to bind, which can also bind a view the caller
 * inflated. Lookups use the headerTabs and headerViewPager IDs, not the secondary ones that
 * SecondaryTabPagerBinding reads.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravaren.v1.ui.view.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout headerTabs;

  @NonNull
  public final CustomViewPager headerViewPager;

  private TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout headerTabs,
      @NonNull CustomViewPager headerViewPager) {
    this.rootView = rootView;
    this.headerTabs = headerTabs;
    this.headerViewPager = headerViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root, which bind requires.
    // Attaching happens next, and only if the caller asked for it.
    View root = inflater.inflate(LayoutIds.tabPager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // id is what the exception reports: if headerTabs is found but headerViewPager is not, the
    // message names headerViewPager's resource.
    int id;
    missingId: {
      id = ViewIds.headerTabs;
      TabLayout headerTabs = ViewBindings.findChildViewById(rootView, id);
      if (headerTabs == null) {
        break missingId;
      }

      id = ViewIds.headerViewPager;
      CustomViewPager headerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (headerViewPager == null) {
        break missingId;
      }

      return new TabPagerBinding((ConstraintLayout) rootView, headerTabs, headerViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
