/*
 * Binds the secondary tab-pager layout: inflate creates it and passes the root to bind. bind looks
 * up the tab strip and the pager by ID and returns a binding only if both exist. The fields share
 * their names with TabPagerBinding's but are filled from the secondaryHeaderTabs and
 * secondaryHeaderViewPager IDs, so each binding reads its own IDs.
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

public final class SecondaryTabPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout headerTabs;

  @NonNull
  public final CustomViewPager headerViewPager;

  private SecondaryTabPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout headerTabs, @NonNull CustomViewPager headerViewPager) {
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
  public static SecondaryTabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent. parent is
    // nullable, but addView below needs it non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.secondaryTabPager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryTabPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.secondaryHeaderTabs;
      TabLayout headerTabs = ViewBindings.findChildViewById(rootView, id);
      if (headerTabs == null) {
        break missingId;
      }

      id = ViewIds.secondaryHeaderViewPager;
      CustomViewPager headerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (headerViewPager == null) {
        break missingId;
      }

      // There are only two lookups: a missing headerTabs is reported before headerViewPager is
      // ever searched.
      return new SecondaryTabPagerBinding((ConstraintLayout) rootView, headerTabs, headerViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
