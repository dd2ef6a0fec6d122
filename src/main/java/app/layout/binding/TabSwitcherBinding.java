/*
 * Binds an already-inflated view, whose root must be a FrameLayout, to six typed fields. Five come
 * from ID lookups below the root, in field order. include is the root itself, taken by cast after
 * imageSwitcher is found. The first missing ID stops the lookups and is named in a
 * NullPointerException.
 */
package app.layout.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.customview.TabHeaderButton;

import app.resources.ViewIds;

public final class TabSwitcherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageSwitcher imageSwitcher;

  /**
   * Same object as the one getRoot returns, since bind assigns it by casting rootView.
   */
  @NonNull
  public final FrameLayout include;

  @NonNull
  public final EwCustomTextView second0Tv;

  @NonNull
  public final EwCustomTextView second1Tv;

  @NonNull
  public final TabHeaderButton secondTabHeader;

  @NonNull
  public final View selectedTabIdicator;

  private TabSwitcherBinding(@NonNull FrameLayout rootView, @NonNull ImageSwitcher imageSwitcher,
      @NonNull FrameLayout include, @NonNull EwCustomTextView second0Tv,
      @NonNull EwCustomTextView second1Tv, @NonNull TabHeaderButton secondTabHeader,
      @NonNull View selectedTabIdicator) {
    this.rootView = rootView;
    this.imageSwitcher = imageSwitcher;
    this.include = include;
    this.second0Tv = second0Tv;
    this.second1Tv = second1Tv;
    this.secondTabHeader = secondTabHeader;
    this.selectedTabIdicator = selectedTabIdicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabSwitcherBinding bind(@NonNull View rootView) {
    // Holds the ID being searched. The include cast does not change it, so a failure after the
    // cast still reports the view ID that was being looked up.
    int id;
    missingId: {
      id = ViewIds.imageSwitcher;
      ImageSwitcher imageSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (imageSwitcher == null) {
        break missingId;
      }

      // The cast cannot yield null, so there is no check. A root that is not a FrameLayout throws
      // ClassCastException here, but only once imageSwitcher has been found.
      FrameLayout include = (FrameLayout) rootView;

      id = ViewIds.second0Tv;
      EwCustomTextView second0Tv = ViewBindings.findChildViewById(rootView, id);
      if (second0Tv == null) {
        break missingId;
      }

      id = ViewIds.second1Tv;
      EwCustomTextView second1Tv = ViewBindings.findChildViewById(rootView, id);
      if (second1Tv == null) {
        break missingId;
      }

      id = ViewIds.secondTabHeader;
      TabHeaderButton secondTabHeader = ViewBindings.findChildViewById(rootView, id);
      if (secondTabHeader == null) {
        break missingId;
      }

      id = ViewIds.selectedTabIdicator;
      View selectedTabIdicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedTabIdicator == null) {
        break missingId;
      }

      // Built only after all five lookups succeed; rootView is cast again and is the same object
      // as include.
      return new TabSwitcherBinding((FrameLayout) rootView, imageSwitcher, include, second0Tv,
          second1Tv, secondTabHeader, selectedTabIdicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
