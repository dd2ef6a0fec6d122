/*
 * Exposes a FrameLayout-rooted list screen: a RecyclerView, a header row with an image, two
 * buttons, two labels and a divider. inflate creates the hierarchy and delegates to bind. bind
 * finds each child in order, throws with the first missing id's name, and constructs the binding.
 * The root is bound twice, as the private root and as contentLayout, so both fields hold the same
 * FrameLayout.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravaren.v1.ui.customview.EwCustomTextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind assigns it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final EwCustomTextView firstLabel;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final EwCustomTextView secondLabel;

  private RecyclerListBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton firstButton,
      @NonNull AppCompatButton secondButton, @NonNull View divider,
      @NonNull FrameLayout contentLayout, @NonNull LinearLayout headerLayout,
      @NonNull ImageView imageView, @NonNull RecyclerView recyclerView,
      @NonNull EwCustomTextView firstLabel, @NonNull EwCustomTextView secondLabel) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflates unattached so that parent only provides layout params. addView then
    // attaches when asked, and a null parent with attachToParent true fails at that call.
    View root = inflater.inflate(LayoutIds.recyclerList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    // Any break leaves id naming the lookup that failed and jumps to the throw after this block.
    missingId: {
      id = ViewIds.recyclerListFirstButton;
      // The assigned type drives the cast of the generic result, so a view with this id that is
      // not an AppCompatButton throws ClassCastException.
      AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.recyclerListSecondButton;
      AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.recyclerListDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This cast runs between lookups. A root that is not a FrameLayout throws ClassCastException
      // here only when both buttons and the divider were found; a missing button or divider is
      // reported first.
      FrameLayout contentLayout = (FrameLayout) rootView;

      // Lookups resume after the cast. For example, with a FrameLayout root but no header, id
      // equals ViewIds.headerLayout at the break and the message names it.
      id = ViewIds.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.recyclerListFirstLabel;
      EwCustomTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.recyclerListSecondLabel;
      EwCustomTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      return new RecyclerListBinding((FrameLayout) rootView, firstButton, secondButton, divider,
          contentLayout, headerLayout, imageView, recyclerView, firstLabel, secondLabel);
    }
    // The resource name turns the failing numeric id into a readable entry for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
