/*
 * Binds the banner layout's three child views to typed final fields. inflate creates the layout
 * and hands its root to bind. bind looks the children up by ID in a fixed order and throws a
 * NullPointerException naming the first missing ID. Only when all three are found does it cast the
 * root to ConstraintLayout.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravaren.v1.ui.customview.EwCustomTextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class BannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final EwCustomTextView tvName;

  private BannerBinding(@NonNull ConstraintLayout rootView, @NonNull View header,
      @NonNull ImageView logo, @NonNull EwCustomTextView tvName) {
    this.rootView = rootView;
    this.header = header;
    this.logo = logo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, not parent, which is what
    // bind needs. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(LayoutIds.banner, parent, false);
    // parent may be null only when attachToParent is false, since addView on a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    // id always holds the ID being tried, so after a break it names the view that was missing. For
    // example, with header found but logo absent, the message ends in logo's full resource name.
    int id;
    missingId: {
      id = ViewIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      EwCustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new BannerBinding((ConstraintLayout) rootView, header, logo, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
