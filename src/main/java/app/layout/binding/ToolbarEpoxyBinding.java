/*
 * Binds an already inflated layout whose root is a LinearLayout to typed fields for a toolbar, two
 * Compose hosts, frames, an image, two switchers, a text view and two Epoxy recycler views. No
 * inflate method is provided, so callers inflate the layout and pass its root to bind. bind
 * resolves the thirteen children by id and throws a NullPointerException naming the first missing
 * one. It stores the root both privately for getRoot and as linearLayout.
 */
package app.layout.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.bravaren.v1.ui.customview.EwCustomSwitcher;
import com.bravaren.v1.ui.customview.EwCustomTextView;

public final class ToolbarEpoxyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ComposeView found under ViewIds.composeView.
   */
  @NonNull
  public final ComposeView compose4;

  /**
   * The Toolbar found under ViewIds.toolbar.
   */
  @NonNull
  public final Toolbar compose5;

  @NonNull
  public final ComposeView composeOffers;

  @NonNull
  public final FrameLayout frameCabin;

  @NonNull
  public final FrameLayout frameDate;

  @NonNull
  public final ImageView image;

  /**
   * Same object as rootView; set by a cast in bind, not by an id lookup.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final EwCustomSwitcher switcher;

  @NonNull
  public final ViewSwitcher switcherSearch;

  @NonNull
  public final EwCustomTextView text;

  /**
   * The EpoxyRecyclerView found under ViewIds.recyclerView; viewTypes is the one found under
   * ViewIds.typesRecycler.
   */
  @NonNull
  public final EpoxyRecyclerView textBgSell;

  /**
   * topGunConstraint and typpp are the FrameLayouts found under ViewIds.contentFrame and
   * overlayFrame respectively.
   */
  @NonNull
  public final FrameLayout topGunConstraint;

  @NonNull
  public final FrameLayout typpp;

  @NonNull
  public final EpoxyRecyclerView viewTypes;

  /**
   * The parameter order differs from bind's lookup order. frameCabin, frameDate, topGunConstraint
   * and typpp share the FrameLayout type, as do the two recycler views, so swapping any of them in
   * the call compiles without error.
   */
  private ToolbarEpoxyBinding(@NonNull LinearLayout rootView, @NonNull ComposeView compose4,
      @NonNull Toolbar compose5, @NonNull ComposeView composeOffers,
      @NonNull FrameLayout frameCabin, @NonNull FrameLayout frameDate, @NonNull ImageView image,
      @NonNull LinearLayout linearLayout, @NonNull EwCustomSwitcher switcher,
      @NonNull ViewSwitcher switcherSearch, @NonNull EwCustomTextView text,
      @NonNull EpoxyRecyclerView textBgSell, @NonNull FrameLayout topGunConstraint,
      @NonNull FrameLayout typpp, @NonNull EpoxyRecyclerView viewTypes) {
    this.rootView = rootView;
    this.compose4 = compose4;
    this.compose5 = compose5;
    this.composeOffers = composeOffers;
    this.frameCabin = frameCabin;
    this.frameDate = frameDate;
    this.image = image;
    this.linearLayout = linearLayout;
    this.switcher = switcher;
    this.switcherSearch = switcherSearch;
    this.text = text;
    this.textBgSell = textBgSell;
    this.topGunConstraint = topGunConstraint;
    this.typpp = typpp;
    this.viewTypes = viewTypes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarEpoxyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The toolbar is looked up first, so its absence is reported ahead of every other missing
      // view.
      id = ViewIds.toolbar;
      Toolbar compose5 = ViewBindings.findChildViewById(rootView, id);
      if (compose5 == null) {
        break missingId;
      }

      id = ViewIds.composeView;
      ComposeView compose4 = ViewBindings.findChildViewById(rootView, id);
      if (compose4 == null) {
        break missingId;
      }

      id = ViewIds.frameCabin;
      FrameLayout frameCabin = ViewBindings.findChildViewById(rootView, id);
      if (frameCabin == null) {
        break missingId;
      }

      id = ViewIds.composeOffers;
      ComposeView composeOffers = ViewBindings.findChildViewById(rootView, id);
      if (composeOffers == null) {
        break missingId;
      }

      id = ViewIds.frameDate;
      FrameLayout frameDate = ViewBindings.findChildViewById(rootView, id);
      if (frameDate == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This cast runs only after the first six lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException here before switcher and the later views are
      // checked.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = ViewIds.switcher;
      EwCustomSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = ViewIds.switcherSearch;
      ViewSwitcher switcherSearch = ViewBindings.findChildViewById(rootView, id);
      if (switcherSearch == null) {
        break missingId;
      }

      id = ViewIds.text;
      EwCustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      EpoxyRecyclerView textBgSell = ViewBindings.findChildViewById(rootView, id);
      if (textBgSell == null) {
        break missingId;
      }

      id = ViewIds.contentFrame;
      FrameLayout topGunConstraint = ViewBindings.findChildViewById(rootView, id);
      if (topGunConstraint == null) {
        break missingId;
      }

      id = ViewIds.overlayFrame;
      FrameLayout typpp = ViewBindings.findChildViewById(rootView, id);
      if (typpp == null) {
        break missingId;
      }

      id = ViewIds.typesRecycler;
      EpoxyRecyclerView viewTypes = ViewBindings.findChildViewById(rootView, id);
      if (viewTypes == null) {
        break missingId;
      }

      // rootView is cast again here; both the root field and linearLayout end up holding the same
      // view.
      return new ToolbarEpoxyBinding((LinearLayout) rootView, compose4, compose5, composeOffers,
          frameCabin, frameDate, image, linearLayout, switcher, switcherSearch, text, textBgSell,
          topGunConstraint, typpp, viewTypes);
    }
    // Example: if only ViewIds.overlayFrame is absent, the eleven earlier lookups succeed, the
    // break leaves id at overlayFrame, and the exception message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
