/*
 * Binds an already-inflated screen layout, whose root must be a FrameLayout, to one typed field
 * per named view, including two nested HeaderBinding objects. bind walks the IDs in the same order
 * as the constructor parameters, using ViewBindings.findChildViewById, which searches the root's
 * descendants and never matches the root itself. The first ID that finds nothing ends the labeled
 * block and becomes the resource name in a NullPointerException; views found before it are
 * discarded. No lookup that found nothing can reach the private constructor, so a returned binding
 * never carries a null from a failed search.
 */
package app.layout.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bravaren.v1.ui.customview.EwCustomButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.resources.ViewIds;

public final class CollapsingToolbarScreenBinding implements ViewBinding {
  /**
   * Same object as mainContainer; getRoot returns it under the FrameLayout type that the layout
   * root must have.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView accountInfo;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Looked up from the screen root by its own ID, like every other view, not from inside
   * bookingNumberOrEmailLayout, so the layout and its edit text are bound independently. The same
   * holds for the other TextInputLayout and TextInputEditText pairs.
   */
  @NonNull
  public final TextInputLayout bookingNumberOrEmailLayout;

  @NonNull
  public final TextInputEditText bookingNumberOrEmailTiEmail;

  @NonNull
  public final MaterialTextView bottomText;

  /**
   * Setting visibility on this ConstraintLayout Group applies it to the views the group references
   * in the layout, so the change reaches views beyond this field.
   */
  @NonNull
  public final Group bottomViewGroup;

  @NonNull
  public final NestedScrollView bottomViewScrollView;

  /**
   * Found below the root, so this CoordinatorLayout is a descendant of the FrameLayout root, never
   * the root itself.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Holds a nested binding, not a View: bind builds it with HeaderBinding.bind from the child
   * found under ViewIds.emailConfirmationLayout. privacyPolicy is built the same way.
   */
  @NonNull
  public final HeaderBinding emailConfirmationLayout;

  /**
   * A ComposeView hosts Jetpack Compose content inside this view hierarchy; bind only locates it
   * and sets no content.
   */
  @NonNull
  public final ComposeView emailConfirmationResendButton;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText emailTiEmail;

  /**
   * The two MaterialButton fields below are located separately by their own IDs; bind does not
   * check that they sit inside this toggle group.
   */
  @NonNull
  public final MaterialButtonToggleGroup languageToggle;

  @NonNull
  public final MaterialButton langugageButtonEN;

  @NonNull
  public final MaterialButton languageButtonDE;

  /**
   * Typed as a plain TextView, unlike the MaterialTextView fields, but bound the same way.
   */
  @NonNull
  public final TextView legalNoticeLabel;

  @NonNull
  public final TextInputLayout loginnumberLayout;

  @NonNull
  public final TextInputEditText loginnumberTiNumber;

  @NonNull
  public final TextInputLayout lostankunftdateLayout;

  @NonNull
  public final TextInputEditText lostankunftdateTiDate;

  @NonNull
  public final TextInputLayout lostbuchungLayout;

  @NonNull
  public final TextInputEditText lostbuchungTiCode;

  /**
   * bind only locates this animation view; it starts and configures nothing.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextInputLayout lottieDescriptionLayout;

  @NonNull
  public final TextInputEditText lottieDescriptionTiText;

  /**
   * Obtained by casting rootView rather than by lookup, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout mainContainer;

  /**
   * Bound like any other view; bind does not link it to toolbarLayout or appbar.
   */
  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final HeaderBinding privacyPolicy;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final EwCustomButton updateButton;

  /**
   * Private, so bind is the only way to build a binding. The constructor stores each argument
   * unchanged and performs no checks of its own.
   */
  private CollapsingToolbarScreenBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView accountInfo, @NonNull AppBarLayout appbar,
      @NonNull TextInputLayout bookingNumberOrEmailLayout,
      @NonNull TextInputEditText bookingNumberOrEmailTiEmail,
      @NonNull MaterialTextView bottomText, @NonNull Group bottomViewGroup,
      @NonNull NestedScrollView bottomViewScrollView,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull HeaderBinding emailConfirmationLayout,
      @NonNull ComposeView emailConfirmationResendButton,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText emailTiEmail,
      @NonNull MaterialButtonToggleGroup languageToggle,
      @NonNull MaterialButton langugageButtonEN, @NonNull MaterialButton languageButtonDE,
      @NonNull TextView legalNoticeLabel, @NonNull TextInputLayout loginnumberLayout,
      @NonNull TextInputEditText loginnumberTiNumber,
      @NonNull TextInputLayout lostankunftdateLayout,
      @NonNull TextInputEditText lostankunftdateTiDate,
      @NonNull TextInputLayout lostbuchungLayout, @NonNull TextInputEditText lostbuchungTiCode,
      @NonNull LottieAnimationView lottieAnimationView,
      @NonNull TextInputLayout lottieDescriptionLayout,
      @NonNull TextInputEditText lottieDescriptionTiText,
      @NonNull FrameLayout mainContainer, @NonNull Toolbar mainToolbar,
      @NonNull HeaderBinding privacyPolicy, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull EwCustomButton updateButton) {
    this.rootView = rootView;
    this.accountInfo = accountInfo;
    this.appbar = appbar;
    this.bookingNumberOrEmailLayout = bookingNumberOrEmailLayout;
    this.bookingNumberOrEmailTiEmail = bookingNumberOrEmailTiEmail;
    this.bottomText = bottomText;
    this.bottomViewGroup = bottomViewGroup;
    this.bottomViewScrollView = bottomViewScrollView;
    this.coordinatorLayout = coordinatorLayout;
    this.emailConfirmationLayout = emailConfirmationLayout;
    this.emailConfirmationResendButton = emailConfirmationResendButton;
    this.emailLayout = emailLayout;
    this.emailTiEmail = emailTiEmail;
    this.languageToggle = languageToggle;
    this.langugageButtonEN = langugageButtonEN;
    this.languageButtonDE = languageButtonDE;
    this.legalNoticeLabel = legalNoticeLabel;
    this.loginnumberLayout = loginnumberLayout;
    this.loginnumberTiNumber = loginnumberTiNumber;
    this.lostankunftdateLayout = lostankunftdateLayout;
    this.lostankunftdateTiDate = lostankunftdateTiDate;
    this.lostbuchungLayout = lostbuchungLayout;
    this.lostbuchungTiCode = lostbuchungTiCode;
    this.lottieAnimationView = lottieAnimationView;
    this.lottieDescriptionLayout = lottieDescriptionLayout;
    this.lottieDescriptionTiText = lottieDescriptionTiText;
    this.mainContainer = mainContainer;
    this.mainToolbar = mainToolbar;
    this.privacyPolicy = privacyPolicy;
    this.toolbarLayout = toolbarLayout;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingToolbarScreenBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is the only state that survives a break, and the
    // code after the block uses it to name the missing view.
    int id;
    missingId: {
      // Each step below repeats one pattern: set id, search the descendants of rootView, and break
      // out on null. With 29 lookups, a missing updateButton is reported only after all 28 earlier
      // ones have succeeded.
      id = ViewIds.accountInfo;
      MaterialTextView accountInfo = ViewBindings.findChildViewById(rootView, id);
      if (accountInfo == null) {
        break missingId;
      }

      id = ViewIds.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = ViewIds.bookingNumberOrEmailLayout;
      TextInputLayout bookingNumberOrEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingNumberOrEmailLayout == null) {
        break missingId;
      }

      id = ViewIds.bookingNumberOrEmailTiEmail;
      TextInputEditText bookingNumberOrEmailTiEmail = ViewBindings.findChildViewById(rootView, id);
      if (bookingNumberOrEmailTiEmail == null) {
        break missingId;
      }

      id = ViewIds.bottomText;
      MaterialTextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = ViewIds.bottomViewGroup;
      Group bottomViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewGroup == null) {
        break missingId;
      }

      id = ViewIds.bottomViewScrollView;
      NestedScrollView bottomViewScrollView = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewScrollView == null) {
        break missingId;
      }

      id = ViewIds.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = ViewIds.emailConfirmationLayout;
      // Found as a plain View and given a type only by the HeaderBinding.bind call below.
      View emailConfirmationLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailConfirmationLayout == null) {
        break missingId;
      }
      // Runs right after its own null check and before the lookups that follow, so anything
      // HeaderBinding.bind throws surfaces ahead of a missing view later in the order. The outer
      // id is local and untouched by the nested call.
      HeaderBinding binding_emailConfirmationLayout = HeaderBinding.bind(emailConfirmationLayout);

      id = ViewIds.emailConfirmationResendButton;
      ComposeView emailConfirmationResendButton = ViewBindings.findChildViewById(rootView, id);
      if (emailConfirmationResendButton == null) {
        break missingId;
      }

      id = ViewIds.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ViewIds.emailTiEmail;
      TextInputEditText emailTiEmail = ViewBindings.findChildViewById(rootView, id);
      if (emailTiEmail == null) {
        break missingId;
      }

      id = ViewIds.languageToggle;
      MaterialButtonToggleGroup languageToggle = ViewBindings.findChildViewById(rootView, id);
      if (languageToggle == null) {
        break missingId;
      }

      id = ViewIds.langugageButtonEN;
      MaterialButton langugageButtonEN = ViewBindings.findChildViewById(rootView, id);
      if (langugageButtonEN == null) {
        break missingId;
      }

      id = ViewIds.languageButtonDE;
      MaterialButton languageButtonDE = ViewBindings.findChildViewById(rootView, id);
      if (languageButtonDE == null) {
        break missingId;
      }

      id = ViewIds.legalNoticeLabel;
      TextView legalNoticeLabel = ViewBindings.findChildViewById(rootView, id);
      if (legalNoticeLabel == null) {
        break missingId;
      }

      id = ViewIds.loginnumberLayout;
      TextInputLayout loginnumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginnumberLayout == null) {
        break missingId;
      }

      id = ViewIds.loginnumberTiNumber;
      TextInputEditText loginnumberTiNumber = ViewBindings.findChildViewById(rootView, id);
      if (loginnumberTiNumber == null) {
        break missingId;
      }

      id = ViewIds.lostankunftdateLayout;
      TextInputLayout lostankunftdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (lostankunftdateLayout == null) {
        break missingId;
      }

      id = ViewIds.lostankunftdateTiDate;
      TextInputEditText lostankunftdateTiDate = ViewBindings.findChildViewById(rootView, id);
      if (lostankunftdateTiDate == null) {
        break missingId;
      }

      id = ViewIds.lostbuchungLayout;
      TextInputLayout lostbuchungLayout = ViewBindings.findChildViewById(rootView, id);
      if (lostbuchungLayout == null) {
        break missingId;
      }

      id = ViewIds.lostbuchungTiCode;
      TextInputEditText lostbuchungTiCode = ViewBindings.findChildViewById(rootView, id);
      if (lostbuchungTiCode == null) {
        break missingId;
      }

      id = ViewIds.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = ViewIds.lottieDescriptionLayout;
      TextInputLayout lottieDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (lottieDescriptionLayout == null) {
        break missingId;
      }

      id = ViewIds.lottieDescriptionTiText;
      TextInputEditText lottieDescriptionTiText = ViewBindings.findChildViewById(rootView, id);
      if (lottieDescriptionTiText == null) {
        break missingId;
      }

      // No null check is needed, because the cast of a non-null rootView cannot give null. A root
      // that is not a FrameLayout throws ClassCastException here, but only after the 25 lookups
      // before it have passed.
      FrameLayout mainContainer = (FrameLayout) rootView;

      id = ViewIds.mainToolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = ViewIds.privacyPolicy;
      View privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }
      // Same wrapping as for emailConfirmationLayout; the two HeaderBinding objects are built from
      // different child views.
      HeaderBinding binding_privacyPolicy = HeaderBinding.bind(privacyPolicy);

      id = ViewIds.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = ViewIds.updateButton;
      EwCustomButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // rootView is cast once more for the constructor. It is the same object as mainContainer, so
      // both fields refer to one FrameLayout.
      return new CollapsingToolbarScreenBinding((FrameLayout) rootView, accountInfo, appbar,
          bookingNumberOrEmailLayout, bookingNumberOrEmailTiEmail, bottomText, bottomViewGroup,
          bottomViewScrollView, coordinatorLayout, binding_emailConfirmationLayout,
          emailConfirmationResendButton, emailLayout, emailTiEmail, languageToggle,
          langugageButtonEN, languageButtonDE, legalNoticeLabel, loginnumberLayout,
          loginnumberTiNumber, lostankunftdateLayout, lostankunftdateTiDate, lostbuchungLayout,
          lostbuchungTiCode, lottieAnimationView, lottieDescriptionLayout,
          lottieDescriptionTiText, mainContainer, mainToolbar, binding_privacyPolicy,
          toolbarLayout, updateButton);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name, so a missing mainToolbar yields a message ending in that entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
