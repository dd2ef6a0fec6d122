/*
 * Connects NewsletterActivity's eight view fields, four click handlers and its privacy string to a
 * layout root, and later undoes the view and listener part. The constructor assigns each field
 * from source by id and installs debounced listeners that forward taps to onToggleIcon,
 * onNewsletter, onSubUnsub and onCurrentNews. The four clicked views are held in private fields
 * solely so unbind() can detach their listeners. unbind() may run only once; a second call throws
 * IllegalStateException.
 */
package com.bravaren.v1.ui.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

/**
 * Binds NewsletterActivity's fields and click handlers; LegacyToolbarActivity finds the toolbar
 * views itself. unbind() must clear every field and listener set here.
 */
public class NewsletterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(); null is the cleared marker that unbind() checks.
   */
  private NewsletterActivity target;

  private View toggleIconView;

  private View prosDropDownView;

  private View subUnsubView;

  private View viewCurrentView;

  public NewsletterActivity_ViewBinding(NewsletterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or its view is not an
    // EwCustomTextView, so a layout mismatch fails at bind time rather than later.
    target.txtDataSecurity = Utils.findRequiredViewAsType(source, R.id.txt_newsletter_data_security_notice, "field 'txtDataSecurity'", EwCustomTextView.class);
    // The toggle icon is both a field and a click target, so one lookup serves both:
    // findRequiredView fetches it and castView checks its type.
    view = Utils.findRequiredView(source, R.id.imv_newsletter_toggle_icon, "field 'ivToggleIcon' and method 'onToggleIcon'");
    target.ivToggleIcon = Utils.castView(view, R.id.imv_newsletter_toggle_icon, "field 'ivToggleIcon'", ImageView.class);
    toggleIconView = view;
    // Listeners call the constructor's target parameter, so they keep reaching the activity until
    // unbind() removes them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleIcon();
      }
    });
    target.txtNewsLetterDropDownText1 = Utils.findRequiredViewAsType(source, R.id.txt_newsletter_pros_text_1, "field 'txtNewsLetterDropDownText1'", EwCustomTextView.class);
    target.txtNewsLetterDropDownText2 = Utils.findRequiredViewAsType(source, R.id.txt_newsletter_pros_text_2, "field 'txtNewsLetterDropDownText2'", EwCustomTextView.class);
    target.txtNewsLetterDropDownText3 = Utils.findRequiredViewAsType(source, R.id.txt_newsletter_pros_text_3, "field 'txtNewsLetterDropDownText3'", EwCustomTextView.class);
    target.ivBulletPoint1 = Utils.findRequiredViewAsType(source, R.id.iv_bullet_point_1, "field 'ivBulletPoint1'", ImageView.class);
    target.ivBulletPoint2 = Utils.findRequiredViewAsType(source, R.id.iv_bullet_point_2, "field 'ivBulletPoint2'", ImageView.class);
    target.ivBulletPoint3 = Utils.findRequiredViewAsType(source, R.id.iv_bullet_point_3, "field 'ivBulletPoint3'", ImageView.class);
    // The drop-down header and both buttons have handlers but no field, so only the view is kept,
    // to remove its listener later.
    view = Utils.findRequiredView(source, R.id.txt_newsletter_drop_down_pros, "method 'onNewsletter'");
    prosDropDownView = view;
    // DebouncingOnClickListener ignores further taps until its re-enable runnable runs on the main
    // thread, so a quick double tap on a button starts one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewsletter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_newsletter_sub_unsub, "method 'onSubUnsub'");
    subUnsubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubUnsub();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_newsletter_view_current, "method 'onCurrentNews'");
    viewCurrentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentNews();
      }
    });

    Resources res = source.getContext().getResources();
    // Fills the @BindString field once, at bind time. unbind() does not reset it.
    target.sec_notice = res.getString(R.string.module_stayinformed_text_newsletterprivacypolicy);
  }

  @Override
  public void unbind() {
    // Copying target into a local keeps it usable for clearing fields after this.target is nulled.
    NewsletterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDataSecurity = null;
    target.ivToggleIcon = null;
    target.txtNewsLetterDropDownText1 = null;
    target.txtNewsLetterDropDownText2 = null;
    target.txtNewsLetterDropDownText3 = null;
    target.ivBulletPoint1 = null;
    target.ivBulletPoint2 = null;
    target.ivBulletPoint3 = null;

    // Nulling the view field alone would leave the listener attached to the view;
    // setOnClickListener(null) is what actually detaches it.
    toggleIconView.setOnClickListener(null);
    toggleIconView = null;
    prosDropDownView.setOnClickListener(null);
    prosDropDownView = null;
    subUnsubView.setOnClickListener(null);
    subUnsubView = null;
    viewCurrentView.setOnClickListener(null);
    viewCurrentView = null;
  }
}
