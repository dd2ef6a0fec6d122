/*
 * Wraps the operating_carrier layout, a LinearLayout root with an image view and a text view.
 * inflate creates the layout, adds it to a parent when asked, and passes the root to bind. bind
 * finds both children by id or throws naming the missing one.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

/**
 * Binding for operating_carrier: the carrier badge and the "operated by" text.
 */
public final class OperatingCarrierBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final EwCustomTextView textView;

  private OperatingCarrierBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull EwCustomTextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperatingCarrierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root, which bind expects. A
    // given parent only provides layout parameters until addView is called below.
    View root = inflater.inflate(R.layout.operating_carrier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperatingCarrierBinding bind(@NonNull View rootView) {
    int id;
    // image_view is looked up before text_view, so if both are absent the exception names
    // image_view. The cast to LinearLayout happens only after both children are found.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      EwCustomTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new OperatingCarrierBinding((LinearLayout) rootView, imageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
