/*
 * Wraps the privacy toggle layout and exposes its switch, the switch's text and the sub
 * description as typed fields. inflate inflates the layout and passes its root to bind; bind finds
 * the three children by id, throws a NullPointerException naming the first one absent, and
 * otherwise builds the binding, so each field is non-null.
 */
package com.renrilor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.renrilor.android.R;

/**
 * Binding for PrivacyToggleSwitchView's content: a description, a switch and a sub description.
 */
public final class ViewPrivacyToggleSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EwCustomTextView privacyToggleSwitchSubDescription;

  @NonNull
  public final SwitchMaterial toggleSwitch;

  @NonNull
  public final EwCustomTextView toggleSwitchText;

  private ViewPrivacyToggleSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull EwCustomTextView privacyToggleSwitchSubDescription,
      @NonNull SwitchMaterial toggleSwitch, @NonNull EwCustomTextView toggleSwitchText) {
    this.rootView = rootView;
    this.privacyToggleSwitchSubDescription = privacyToggleSwitchSubDescription;
    this.toggleSwitch = toggleSwitch;
    this.toggleSwitchText = toggleSwitchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrivacyToggleSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root for bind; the parent, when
    // given, still supplies layout parameters, and the explicit addView attaches the root if
    // asked.
    View root = inflater.inflate(R.layout.view_privacy_toggle_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrivacyToggleSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order sub description, switch, text; the id of the first that fails stays
    // in id when the block is left.
    missingId: {
      id = R.id.privacy_toggle_switch_sub_description;
      EwCustomTextView privacyToggleSwitchSubDescription = ViewBindings.findChildViewById(rootView, id);
      if (privacyToggleSwitchSubDescription == null) {
        break missingId;
      }

      id = R.id.toggle_switch;
      SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.toggle_switch_text;
      EwCustomTextView toggleSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitchText == null) {
        break missingId;
      }

      // Only reached with all three views found; the cast requires a LinearLayout root.
      return new ViewPrivacyToggleSwitchBinding((LinearLayout) rootView,
          privacyToggleSwitchSubDescription, toggleSwitch, toggleSwitchText);
    }
    // Reported by resource name, in the form package:id/name, rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
