package com.bravaren.v1.ui.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import butterknife.c.b;
import butterknife.c.c;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

/**
 * Binds NewsletterActivity's fields and click handlers on top of the toolbar bindings. a() must
 * clear every field and listener set here.
 */
public class NewsletterActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private NewsletterActivity target;

  /**
   * Kept only so a() can remove their click listeners.
   */
  private View toggleIconView;

  private View prosDropDownView;

  private View subUnsubView;

  private View viewCurrentView;

  public NewsletterActivity_ViewBinding(NewsletterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.txtDataSecurity = c.d(source, R.id.txt_newsletter_data_security_notice, "field 'txtDataSecurity'", EwCustomTextView.class);
    view = c.c(source, R.id.imv_newsletter_toggle_icon, "field 'ivToggleIcon' and method 'onToggleIcon'");
    target.ivToggleIcon = c.a(view, R.id.imv_newsletter_toggle_icon, "field 'ivToggleIcon'", ImageView.class);
    toggleIconView = view;
    // Listeners call the constructor's target parameter, so they keep reaching the activity until
    // a() removes them.
    view.setOnClickListener(new b() {
      @Override
      public void b(View p0) {
        target.onToggleIcon();
      }
    });
    target.txtNewsLetterDropDownText1 = c.d(source, R.id.txt_newsletter_pros_text_1, "field 'txtNewsLetterDropDownText1'", EwCustomTextView.class);
    target.txtNewsLetterDropDownText2 = c.d(source, R.id.txt_newsletter_pros_text_2, "field 'txtNewsLetterDropDownText2'", EwCustomTextView.class);
    target.txtNewsLetterDropDownText3 = c.d(source, R.id.txt_newsletter_pros_text_3, "field 'txtNewsLetterDropDownText3'", EwCustomTextView.class);
    target.ivBulletPoint1 = c.d(source, R.id.iv_bullet_point_1, "field 'ivBulletPoint1'", ImageView.class);
    target.ivBulletPoint2 = c.d(source, R.id.iv_bullet_point_2, "field 'ivBulletPoint2'", ImageView.class);
    target.ivBulletPoint3 = c.d(source, R.id.iv_bullet_point_3, "field 'ivBulletPoint3'", ImageView.class);
    // The pros header and the subscribe and current-news buttons only take clicks. No field is
    // assigned for them.
    view = c.c(source, R.id.txt_newsletter_drop_down_pros, "method 'onNewsletter'");
    prosDropDownView = view;
    view.setOnClickListener(new b() {
      @Override
      public void b(View p0) {
        target.onNewsletter();
      }
    });
    view = c.c(source, R.id.btn_newsletter_sub_unsub, "method 'onSubUnsub'");
    subUnsubView = view;
    view.setOnClickListener(new b() {
      @Override
      public void b(View p0) {
        target.onSubUnsub();
      }
    });
    view = c.c(source, R.id.btn_newsletter_view_current, "method 'onCurrentNews'");
    viewCurrentView = view;
    view.setOnClickListener(new b() {
      @Override
      public void b(View p0) {
        target.onCurrentNews();
      }
    });

    Resources res = source.getContext().getResources();
    // Fills the @BindString field once, at bind time. a() does not reset it.
    target.sec_notice = res.getString(R.string.module_stayinformed_text_newsletterprivacypolicy);
  }

  @Override
  public void a() {
    NewsletterActivity target = this.target;
    // Throws on a second call, because target is nulled before the fields are cleared.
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

    toggleIconView.setOnClickListener(null);
    toggleIconView = null;
    prosDropDownView.setOnClickListener(null);
    prosDropDownView = null;
    subUnsubView.setOnClickListener(null);
    subUnsubView = null;
    viewCurrentView.setOnClickListener(null);
    viewCurrentView = null;

    super.a();
  }
}
