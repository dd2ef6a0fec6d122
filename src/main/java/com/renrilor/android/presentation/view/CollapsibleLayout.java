/*
 * A header with an icon, a title and a toggle arrow sits above a content area that opens and
 * closes by setting its height, with or without animation. Construction reads the XML attributes,
 * inflates the base view plus optional header and inner layouts, binds the views and applies the
 * starting state. When the inner layout has both text fields, typing in either enables the submit
 * button only while both hold non-blank text. Tapping the header toggles the content; collapsing
 * hides the keyboard and notifies an OnCollapsedListener, and expanding can focus the first field.
 * The expanded flag is kept across saved instance state.
 */
package com.renrilor.android.presentation.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomTextField;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.utilities.KeyboardUtils;
import com.renrilor.android.R;

import lib.base.app.ui.anim.CollapseAnimator;

public class CollapsibleLayout extends RelativeLayout {
  @BindView(R.id.imv_icon) ImageView imvIcon;
  @BindView(R.id.txv_title) EwCustomTextView txvTitle;
  @BindView(R.id.imv_toggle_icon) ImageView imvToggleIcon;
  @BindView(R.id.ll_collapsible) LinearLayout llCollapsible;
  /**
   * Found by id in the inner layout only. setHints, setLabels, setTexts and the text getters need
   * both fields to be present.
   */
  EwCustomTextField firstField;
  EwCustomTextField secondField;
  EwCustomTextField tourOperatorField;
  /**
   * setButtonText and setButtonVisibilty need the button to be present; setOnClickListener skips
   * it when it is missing.
   */
  EwCustomButton submitButton;
  private OnCollapsedListener collapsedListener;
  private FrameLayout contentContainer;
  private boolean expanded;
  private boolean expandable;
  private int iconRes;
  private String title;
  /**
   * -1 means no layout; initViews inflates only ids above -1.
   */
  private int headerLayoutRes = -1;
  private int innerLayoutRes = -1;
  private int arrowUpRes;
  private int arrowDownRes;
  /**
   * Degrees the arrow turns during an animated toggle; readAttributes defaults it to 180.
   */
  private float rotationAngle;
  private int expandedTitleColor;
  private int collapsedTitleColor;
  private boolean autoFocus;

  public CollapsibleLayout(Context context) {
    // With null attrs, readAttributes returns early, so every attribute field keeps its field
    // default (no header or inner layout; otherwise false, 0 or null) rather than the values used
    // in readAttributes.
    this(context, null);
  }

  public CollapsibleLayout(Context context, AttributeSet attrs) {
    // Attributes must be read before initViews, which uses the layout ids, title, icon and state
    // they set.
    super(context, attrs);
    readAttributes(attrs);
    initViews();
  }

  private void applyAutoFocus() {
    if(firstField != null) {
      if (autoFocus) {
        firstField.requestInputFocus();
      }
    }
  }

  private void initViews() {
    // Attaches the base layout to this view, so the container lookups below search its children.
    LayoutInflater.from(getContext()).inflate(R.layout.view_collapsible, this, true);
    contentContainer = findViewById(R.id.inner_layout_container);
    if (innerLayoutRes > -1) {
      LayoutInflater.from(getContext()).inflate(innerLayoutRes, contentContainer, true);
    }
    FrameLayout headerContainer = findViewById(R.id.header_layout_container);
    if (headerLayoutRes > -1) {
      LayoutInflater.from(getContext()).inflate(headerLayoutRes, headerContainer, true);
    }

    // The fields are looked up only inside the content container, while the button is searched
    // across the whole view. An inner layout without the two fields gets no text watcher.
    firstField = contentContainer.findViewById(R.id.edt_first_text);
    secondField = contentContainer.findViewById(R.id.edt_second_text);
    submitButton = findViewById(R.id.btn_submit);

    // Binding happens after the inner and header layouts are inflated, so every id is searched in
    // the full tree.
    ButterKnife.bind(this);
    applyState();
    setTitle(title);
    setIcon(iconRes);
    // Sets the arrow image even when the layout is not expandable and applyState has skipped it.
    updateToggleIcon(false);
    if (firstField != null && secondField != null) {
      firstField.addTextWatcher(textWatcher);
      secondField.addTextWatcher(textWatcher);
    }
  }

  private void applyState() {
    // An expandable layout shows the arrow and uses the expanded title colour; otherwise the arrow
    // is hidden and the collapsed colour is used, whatever the expanded flag says.
    if (expandable) {
      if (imvToggleIcon != null) {
        updateToggleIcon(false);
        imvToggleIcon.setVisibility(View.VISIBLE);
      }

      if (txvTitle != null) {
        txvTitle.setTextColor(expandedTitleColor);
      }

    } else {
      if (imvToggleIcon != null) {
        imvToggleIcon.setVisibility(View.GONE);
      }

      if (txvTitle != null) {
        txvTitle.setTextColor(collapsedTitleColor);
      }
    }

    // Height follows the flag without animation; expand does nothing when the layout is not
    // expandable.
    if (expanded) {
      expand(false);
    } else {
      collapse(false);
    }
  }

  private void readAttributes(AttributeSet attrs) {
    if (attrs == null) {
      return;
    }
    // Values are read by index in the styleable array, so indices 0 to 11 must follow the order of
    // the CollapsibleLayout attributes.
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CollapsibleLayout);
    expandable = typedArray.getBoolean(0, true);
    expanded = typedArray.getBoolean(1, false);
    title = typedArray.getString(6);
    headerLayoutRes = typedArray.getResourceId(3, -1);
    innerLayoutRes = typedArray.getResourceId(5, -1);
    // With the -1 default, setIcon leaves the layout's own icon in place.
    iconRes = typedArray.getResourceId(4, -1);
    arrowUpRes = typedArray.getResourceId(10, R.drawable.ic_arrow_up);
    arrowDownRes = typedArray.getResourceId(9, R.drawable.ic_arrow_down);
    rotationAngle = typedArray.getFloat(11, 180);
    expandedTitleColor = typedArray.getColor(7, ContextCompat.getColor(getContext(), R.color.ink_100));
    collapsedTitleColor = typedArray.getColor(8, ContextCompat.getColor(getContext(), R.color.ink_60));
    autoFocus = typedArray.getBoolean(2, false);
    // The TypedArray goes back to the system here and must not be read afterwards.
    typedArray.recycle();
  }

  private void updateToggleIcon(boolean animate) {
    if (imvToggleIcon == null) {
      return;
    }

    // Without animation only the image changes: the up arrow when expanded, the down arrow when
    // collapsed.
    if (!animate) {
      imvToggleIcon.setImageResource(expanded ? arrowUpRes : arrowDownRes);
      return;
    }

    // The two directions turn opposite ways, -180 when expanding and +180 when collapsing with the
    // default angle. The end listener then resets rotation to 0 and swaps the image, so the arrow
    // ends upright in its new form.
    float endRotation = expanded ? rotationAngle * -1 : rotationAngle;
    if (imvToggleIcon.getAnimation() != null) {
      imvToggleIcon.getAnimation().cancel();
    }
    imvToggleIcon.animate()
      .rotation(endRotation)
      .setDuration(150)
      .setListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          imvToggleIcon.setRotation(0);
          updateToggleIcon(false);
        }
      })
      .start();
  }

  private void setIcon(int iconResId) {
    if (iconResId > -1 && imvIcon != null) {
      imvIcon.setImageResource(iconResId);
    }
  }

  private void setTitle(String title) {
    // A null or empty title is ignored and the previous text stays; only a title that is shown is
    // stored back in this.title.
    if (!TextUtils.isEmpty(title) && txvTitle != null) {
      this.title = title;
      txvTitle.setText(title);
    }
  }

  public void collapse(boolean animate) {
    // Focus moves to the title, so no field inside the closing content keeps it.
    txvTitle.setFocusableInTouchMode(true);
    txvTitle.requestFocus();

    // When already collapsed the animation is skipped, but the keyboard is still hidden and the
    // listener still runs.
    if (!expanded) {
      animate = false;
    }

    expanded = false;
    updateToggleIcon(animate);

    if (animate) {
      CollapseAnimator.create(contentContainer, true).start();
    } else {
      ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
      // A height of 0 hides the content while it stays in the layout.
      params.height = 0;
      contentContainer.setLayoutParams(params);
    }

    KeyboardUtils.hideKeyboard(this);
    if (collapsedListener != null) {
      collapsedListener.onCollapsed();
    }
  }

  public void expand(boolean animate) {
    // When already expanded there is no animation, and the height is measured again below.
    if (expanded) {
      animate = false;
    }
    // A non-expandable layout never opens, and expanded is left unchanged.
    if (!expandable) {
      return;
    }

    expanded = true;
    updateToggleIcon(animate);
    if (animate) {
      CollapseAnimator.create(contentContainer, false).start();
      // With animation, auto focus runs 350 ms later; without it, at once below.
      postDelayed(() -> applyAutoFocus(), 350);
    } else {
      // The content is measured at its current width with unbounded height to find its natural
      // height, which then becomes its fixed layout height.
      contentContainer.measure(
        MeasureSpec.makeMeasureSpec(contentContainer.getWidth(), MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

      ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
      params.height = contentContainer.getMeasuredHeight();
      contentContainer.setLayoutParams(params);

      applyAutoFocus();
    }
  }

  public String getFirstFieldText() {
    // Both getters trim, so text made only of spaces counts as empty for areFieldsFilled.
    return firstField.getText().toString().trim();
  }

  public String getSecondFieldText() {
    return secondField.getText().toString().trim();
  }

  public String getTourOperatorText() {
    return tourOperatorField.getText().toString().trim();
  }

  @Keep
  public boolean isExpanded() {
    return expanded;
  }

  public void setTitleAndIcon(int titleRes, int iconRes) {
    setTitle(getContext().getString(titleRes));
    setIcon(iconRes);
  }

  public void setHints(int firstHint, int secondHint) {
    firstField.setHint(firstHint);
    secondField.setHint(secondHint);
  }

  public void setLabels(int firstLabel, int secondLabel) {
    firstField.setLabel(firstLabel);
    secondField.setLabel(secondLabel);
  }

  public void setTexts(String first, String second) {
    firstField.setText(first);
    secondField.setText(second);
  }

  /**
   * The binding class wires this to the header container, so a tap anywhere on the header toggles.
   */
  @OnClick
  public void onHeadClicked() {
    if (expanded) {
      collapse(true);
    } else {
      expand(true);
    }
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    if (state instanceof Bundle) {
      Bundle bundle = (Bundle) state;
      // These keys must match onSaveInstanceState.
      expanded = bundle.getBoolean("mIsExpanded");
      state = bundle.getParcelable("superState");
    }
    super.onRestoreInstanceState(state);
    // Height and arrow follow the restored flag.
    applyState();
  }

  @Override
  public Parcelable onSaveInstanceState() {
    // The parent's state is nested under its own key so onRestoreInstanceState can unwrap it.
    Bundle bundle = new Bundle();
    bundle.putParcelable("superState", super.onSaveInstanceState());
    bundle.putBoolean("mIsExpanded", expanded);
    return bundle;
  }

  public void setButtonText(int buttonText) {
    submitButton.setText(buttonText);
  }

  public void setButtonVisibilty(boolean state) {
    submitButton.setVisibility(state ? View.VISIBLE : View.GONE);
  }

  /**
   * Set listener
   *
   * @param listener OnCollapsedListener instance
   */
  public void setCollapsedListener(OnCollapsedListener listener) {
    this.collapsedListener = listener;
  }

  /**
   * Click listeners go to the submit button, not to this layout, and the header's toggle click is
   * unaffected; with no submit button the listener is dropped.
   */
  @Override
  public void setOnClickListener(OnClickListener l) {
    if (submitButton != null) {
      submitButton.setOnClickListener(l);
    }
  }

  public interface OnCollapsedListener {
    void onCollapsed();
  }

  /**
   * Field initializers run before the constructor body, so this watcher already exists when
   * initViews adds it.
   */
  private TextWatcher textWatcher = new TextWatcher() {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // The submit button is enabled only if both fields are filled
      submitButton.setEnabled(areFieldsFilled());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };

  private boolean areFieldsFilled() {
    return getFirstFieldText().length() > 0 && getSecondFieldText().length() > 0;
  }
}
