/*
 * Binds a ConstraintLayout screen holding a TabLayout, three EwCustomTextView texts and a
 * CustomViewPager. inflate creates the tree from LayoutIds.constraintTabPager and always routes
 * through bind, so both entry points apply the same checks. bind finds each child by ID, starting
 * with the tabs and ending with the pager, then casts the root. The first absent ID ends the
 * search with an exception that names it.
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

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.view.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public final class ConstraintTabPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final EwCustomTextView textPrimary;

  @NonNull
  public final EwCustomTextView textSecondary;

  @NonNull
  public final EwCustomTextView textTertiary;

  @NonNull
  public final CustomViewPager viewPager;

  private ConstraintTabPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull EwCustomTextView textPrimary,
      @NonNull EwCustomTextView textSecondary, @NonNull EwCustomTextView textTertiary,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
    this.textTertiary = textTertiary;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintTabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Because attachToRoot is false, the tree stays
    // detached unless attachToParent calls for addView below.
    View root = inflater.inflate(LayoutIds.constraintTabPager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintTabPagerBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each break skips to the throw with id still holding the last
    // attempted ID, which is the absent one.
    missingId: {
      id = ViewIds.tabPagerTabs;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.tabPagerTextPrimary;
      EwCustomTextView textPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textPrimary == null) {
        break missingId;
      }

      id = ViewIds.tabPagerTextSecondary;
      EwCustomTextView textSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textSecondary == null) {
        break missingId;
      }

      id = ViewIds.tabPagerTextTertiary;
      EwCustomTextView textTertiary = ViewBindings.findChildViewById(rootView, id);
      if (textTertiary == null) {
        break missingId;
      }

      id = ViewIds.tabPagerViewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The root cast fails with
      // ClassCastException for any other root type.
      return new ConstraintTabPagerBinding((ConstraintLayout) rootView, tabLayout, textPrimary,
          textSecondary, textTertiary, viewPager);
    }
    // The exception message is the literal prefix followed by the resource name of the absent ID,
    // which has the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
