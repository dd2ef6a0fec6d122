/*
 * Binds a ConstraintLayout-rooted layout with two buttons, a journey view, a linear container, a
 * scroll view, three text views and a separator to typed fields. inflate creates the layout
 * unattached, optionally adds it to the parent, and calls bind. bind resolves the nine children by
 * id in order and throws a NullPointerException naming the first missing one.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.customview.JourneyView;

public final class JourneyButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EwCustomButton button1;

  @NonNull
  public final EwCustomButton button2;

  @NonNull
  public final JourneyView journeyView;

  /**
   * The LinearLayout found under ViewIds.contentLayout.
   */
  @NonNull
  public final LinearLayout spinner;

  /**
   * Found under ViewIds.scrollView; it is a child, not the root, which is the ConstraintLayout.
   */
  @NonNull
  public final ScrollView scrollHown;

  /**
   * subSubTextEdit, subTextEdit and text6 hold the views found under ViewIds.titleText,
   * subtitleText and descriptionText respectively.
   */
  @NonNull
  public final EwCustomTextView subSubTextEdit;

  @NonNull
  public final EwCustomTextView subTextEdit;

  @NonNull
  public final EwCustomTextView text6;

  /**
   * The view found under ViewIds.separator.
   */
  @NonNull
  public final View viewId;

  private JourneyButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EwCustomButton button1, @NonNull EwCustomButton button2,
      @NonNull JourneyView journeyView, @NonNull LinearLayout spinner,
      @NonNull ScrollView scrollHown, @NonNull EwCustomTextView subSubTextEdit,
      @NonNull EwCustomTextView subTextEdit, @NonNull EwCustomTextView text6,
      @NonNull View viewId) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.journeyView = journeyView;
    this.spinner = spinner;
    this.scrollHown = scrollHown;
    this.subSubTextEdit = subSubTextEdit;
    this.subTextEdit = subTextEdit;
    this.text6 = text6;
    this.viewId = viewId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JourneyButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root for bind to cast; the parent
    // only supplies layout params until addView attaches the root.
    View root = inflater.inflate(LayoutIds.journeyButtons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JourneyButtonsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // button1 and button2 come from ViewIds.primaryButton and secondaryButton; lookup order
      // decides which missing id is reported when several are absent.
      id = ViewIds.primaryButton;
      EwCustomButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      EwCustomButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = ViewIds.journeyView;
      JourneyView journeyView = ViewBindings.findChildViewById(rootView, id);
      if (journeyView == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ScrollView scrollHown = ViewBindings.findChildViewById(rootView, id);
      if (scrollHown == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      EwCustomTextView subSubTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (subSubTextEdit == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      EwCustomTextView subTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (subTextEdit == null) {
        break missingId;
      }

      id = ViewIds.descriptionText;
      EwCustomTextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = ViewIds.separator;
      View viewId = ViewBindings.findChildViewById(rootView, id);
      if (viewId == null) {
        break missingId;
      }

      // rootView is cast only after all lookups pass, so a root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view exception.
      return new JourneyButtonsBinding((ConstraintLayout) rootView, button1, button2, journeyView,
          spinner, scrollHown, subSubTextEdit, subTextEdit, text6, viewId);
    }
    // Example: if descriptionText is absent, the first seven lookups succeed, id still holds
    // ViewIds.descriptionText at the break, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
