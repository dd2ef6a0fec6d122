/*
 * Wraps the payment_method_detail layout: a LinearLayout root holding an included content row and
 * a detail text. bind finds the include by id, binds it with ContentBinding.bind, then finds the
 * detail text. inflate creates the layout and routes its root through bind.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

/**
 * Binding for payment_method_detail: the included content row and the detail text below it.
 */
public final class PaymentMethodDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentBinding content;

  @NonNull
  public final EwCustomTextView detailText;

  private PaymentMethodDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ContentBinding content, @NonNull EwCustomTextView detailText) {
    this.rootView = rootView;
    this.content = content;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_method_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      // The include is found as a plain View and handed to ContentBinding.bind. If that row lacks
      // one of its own children, ContentBinding.bind throws its own exception naming that child,
      // before detail_text is looked up.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ContentBinding binding_content = ContentBinding.bind(content);

      id = R.id.detail_text;
      EwCustomTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The binding keeps only the nested binding, not the include view. The include view stays
      // reachable as the nested binding's root.
      return new PaymentMethodDetailBinding((LinearLayout) rootView, binding_content, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
