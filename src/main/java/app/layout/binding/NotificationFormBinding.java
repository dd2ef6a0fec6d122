/*
 * Binds an already-inflated form layout, whose root must be a LinearLayout, to thirteen typed
 * fields, one per child view ID. bind checks the IDs in constructor-parameter order with
 * ViewBindings.findChildViewById, which searches below the root. The first ID that finds nothing
 * breaks out of the labeled block, and its resource name goes into a NullPointerException. No
 * field is derived from the root, so the root is reached only through getRoot, and the
 * LinearLayout cast runs last, after all lookups.
 */
package app.layout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v2.app.core.presentation.customview.EwCustomInViewNotification;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.ViewIds;

public final class NotificationFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findChildViewById returns whatever view has this ID, cast to the field's type. A view of
   * another class under this ID therefore fails with ClassCastException at the assignment, not
   * with the missing-ID message.
   */
  @NonNull
  public final EwCustomInViewNotification booklet248BuySuprisemeMessage;

  @NonNull
  public final TextView booklet248BuySuprisemeMessageTitle;

  @NonNull
  public final ImageView bookletItemIcon;

  @NonNull
  public final ConstraintLayout bookletItemImage;

  @NonNull
  public final TextView buySuprisemeText;

  @NonNull
  public final ImageView buySuprisemeTextIcon;

  @NonNull
  public final TextInputLayout buySuprisemeTiLayout;

  @NonNull
  public final TextInputEditText buySuprisemeTiText;

  @NonNull
  public final TextView descriptionText;

  /**
   * Bound to a NestedScrollView found below the root; it is a different object from the
   * LinearLayout that getRoot returns.
   */
  @NonNull
  public final NestedScrollView layout;

  /**
   * A ConstraintLayout Barrier is a helper positioned by the views it references and has no
   * content of its own; it is bound like any other view.
   */
  @NonNull
  public final Barrier notificationIsDefaultBarrier;

  /**
   * Setting visibility on this ConstraintLayout Group applies it to the views it references in the
   * layout.
   */
  @NonNull
  public final Group notificationIsDefaultGroup;

  @NonNull
  public final EwCustomButton purchaseLuckyBagAddButton;

  /**
   * Private, so bind is the only way to build a binding; arguments are stored unchanged.
   */
  private NotificationFormBinding(@NonNull LinearLayout rootView,
      @NonNull EwCustomInViewNotification booklet248BuySuprisemeMessage,
      @NonNull TextView booklet248BuySuprisemeMessageTitle, @NonNull ImageView bookletItemIcon,
      @NonNull ConstraintLayout bookletItemImage, @NonNull TextView buySuprisemeText,
      @NonNull ImageView buySuprisemeTextIcon, @NonNull TextInputLayout buySuprisemeTiLayout,
      @NonNull TextInputEditText buySuprisemeTiText, @NonNull TextView descriptionText,
      @NonNull NestedScrollView layout, @NonNull Barrier notificationIsDefaultBarrier,
      @NonNull Group notificationIsDefaultGroup,
      @NonNull EwCustomButton purchaseLuckyBagAddButton) {
    this.rootView = rootView;
    this.booklet248BuySuprisemeMessage = booklet248BuySuprisemeMessage;
    this.booklet248BuySuprisemeMessageTitle = booklet248BuySuprisemeMessageTitle;
    this.bookletItemIcon = bookletItemIcon;
    this.bookletItemImage = bookletItemImage;
    this.buySuprisemeText = buySuprisemeText;
    this.buySuprisemeTextIcon = buySuprisemeTextIcon;
    this.buySuprisemeTiLayout = buySuprisemeTiLayout;
    this.buySuprisemeTiText = buySuprisemeTiText;
    this.descriptionText = descriptionText;
    this.layout = layout;
    this.notificationIsDefaultBarrier = notificationIsDefaultBarrier;
    this.notificationIsDefaultGroup = notificationIsDefaultGroup;
    this.purchaseLuckyBagAddButton = purchaseLuckyBagAddButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationFormBinding bind(@NonNull View rootView) {
    // Holds the ID being searched, so after a break it is the ID of the first missing view. If
    // only purchaseLuckyBagAddButton is absent, all twelve earlier lookups succeed and the message
    // names just that one.
    int id;
    missingId: {
      id = ViewIds.booklet248BuySuprisemeMessage;
      EwCustomInViewNotification booklet248BuySuprisemeMessage = ViewBindings.findChildViewById(rootView, id);
      if (booklet248BuySuprisemeMessage == null) {
        break missingId;
      }

      id = ViewIds.booklet248BuySuprisemeMessageTitle;
      TextView booklet248BuySuprisemeMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (booklet248BuySuprisemeMessageTitle == null) {
        break missingId;
      }

      id = ViewIds.bookletItemIcon;
      ImageView bookletItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookletItemIcon == null) {
        break missingId;
      }

      id = ViewIds.bookletItemImage;
      ConstraintLayout bookletItemImage = ViewBindings.findChildViewById(rootView, id);
      if (bookletItemImage == null) {
        break missingId;
      }

      id = ViewIds.buySuprisemeText;
      TextView buySuprisemeText = ViewBindings.findChildViewById(rootView, id);
      if (buySuprisemeText == null) {
        break missingId;
      }

      id = ViewIds.buySuprisemeTextIcon;
      ImageView buySuprisemeTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (buySuprisemeTextIcon == null) {
        break missingId;
      }

      id = ViewIds.buySuprisemeTiLayout;
      TextInputLayout buySuprisemeTiLayout = ViewBindings.findChildViewById(rootView, id);
      if (buySuprisemeTiLayout == null) {
        break missingId;
      }

      id = ViewIds.buySuprisemeTiText;
      TextInputEditText buySuprisemeTiText = ViewBindings.findChildViewById(rootView, id);
      if (buySuprisemeTiText == null) {
        break missingId;
      }

      id = ViewIds.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.layout;
      NestedScrollView layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.notificationIsDefaultBarrier;
      Barrier notificationIsDefaultBarrier = ViewBindings.findChildViewById(rootView, id);
      if (notificationIsDefaultBarrier == null) {
        break missingId;
      }

      id = ViewIds.notificationIsDefaultGroup;
      Group notificationIsDefaultGroup = ViewBindings.findChildViewById(rootView, id);
      if (notificationIsDefaultGroup == null) {
        break missingId;
      }

      id = ViewIds.purchaseLuckyBagAddButton;
      EwCustomButton purchaseLuckyBagAddButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLuckyBagAddButton == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, after every lookup. A root of another type
      // therefore throws ClassCastException rather than the missing-ID exception, and only when
      // all thirteen children exist.
      return new NotificationFormBinding((LinearLayout) rootView, booklet248BuySuprisemeMessage,
          booklet248BuySuprisemeMessageTitle, bookletItemIcon, bookletItemImage, buySuprisemeText,
          buySuprisemeTextIcon, buySuprisemeTiLayout, buySuprisemeTiText, descriptionText, layout,
          notificationIsDefaultBarrier, notificationIsDefaultGroup, purchaseLuckyBagAddButton);
    }
    // getResourceName gives the full package:type/entry name of the missing ID, which is appended
    // to the fixed prefix. An ID with no resource name would make this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
