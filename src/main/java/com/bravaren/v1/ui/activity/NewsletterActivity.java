/*
 * Shows a newsletter screen with a collapsible list of three benefit lines, a privacy notice with
 * tappable links, and buttons that open the subscription and current-newsletter screens. onCreate
 * sets the layout before super.onCreate, binds the fields, configures the toolbar, fills the
 * notice and toggles the list once. The list's open state is read from the first text line's
 * visibility, and each toggle flips all six views together. Click handlers start an intent when
 * one resolves; otherwise they log an error or show a message.
 */
package com.bravaren.v1.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

import app.shared.base.ui.toolbar.ToolbarConfig;
import app.ui.dialog.DialogHelper;
import logging.LoggerFactory;
import shared.app.core.navigation.LinkIntents;
import shared.app.ui.navigation.intent.NavigationIntents;

public class NewsletterActivity extends LegacyToolbarActivity {
  @BindView(R.id.imv_newsletter_toggle_icon)
  ImageView ivToggleIcon;

  @BindView(R.id.txt_newsletter_data_security_notice)
  EwCustomTextView txtDataSecurity;

  @BindView(R.id.txt_newsletter_pros_text_1)
  EwCustomTextView txtNewsLetterDropDownText1;

  @BindView(R.id.txt_newsletter_pros_text_2)
  EwCustomTextView txtNewsLetterDropDownText2;

  @BindView(R.id.txt_newsletter_pros_text_3)
  EwCustomTextView txtNewsLetterDropDownText3;

  @BindView(R.id.iv_bullet_point_1)
  ImageView ivBulletPoint1;

  @BindView(R.id.iv_bullet_point_2)
  ImageView ivBulletPoint2;

  @BindView(R.id.iv_bullet_point_3)
  ImageView ivBulletPoint3;

  /**
   * Filled with the privacy policy string during binding, so it is set before bindPrivacyNotice
   * reads it.
   */
  @BindString(R.string.module_stayinformed_text_newsletterprivacypolicy)
  String sec_notice;
  private Unbinder unbinder;

  /**
   * Binds the data privacy notice.
   */
  private void bindPrivacyNotice() {
    txtDataSecurity.setText(sec_notice);
    // LinkMovementMethod makes links in the text respond to taps; the transparent highlight keeps
    // a tapped link from being tinted.
    txtDataSecurity.setMovementMethod(LinkMovementMethod.getInstance());
    txtDataSecurity.setHighlightColor(Color.TRANSPARENT);
  }

  @OnClick(R.id.txt_newsletter_drop_down_pros)
  public void onNewsletter() {
    toggleProsList();
  }

  @OnClick(R.id.btn_newsletter_sub_unsub)
  public void onSubUnsub() {

    Intent intent = LinkIntents.forKey("newsletter_sub_unsub");
    if (intent != null) {
      startActivity(intent);
    } else {
      LoggerFactory.getInstance().logError(-1,
              null,
              "Intent null in NewsLetterActivity onSubUnsub",
              NewsletterActivity.class.getName());
    }
  }

  @OnClick(R.id.btn_newsletter_view_current)
  public void onCurrentNews() {

    Intent intent = NavigationIntents.forNavigationId(R.id.nav_newsletter_details);
    if (intent != null) {
      startActivity(intent);
    } else {
      // A missing intent shows the no-browser error dialog instead of only logging, unlike
      // onSubUnsub.
      DialogHelper.showMessage(NewsletterActivity.this, 0, R.string.global_errortext_nobrowser_uc);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Order matters here. The layout is chosen before super.onCreate, fields are bound only after
    // it, and every later step in onCreate uses the bound views.
    setContentLayout(R.layout.activity_newsletter);
    super.onCreate(savedInstanceState);

    unbinder = ButterKnife.bind(this);
    setupToolbar(new ToolbarConfig(true, false, true, R.string.product_stayinformed_uc, false, false));

    // init UI
    bindPrivacyNotice();

    // The starting state depends on the layout. If the first text line is visible as inflated,
    // this call collapses the list; if it is not, the call opens it.
    toggleProsList();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // unbind() nulls every bound view field, so no code may touch those views after this point.
    unbinder.unbind();
  }

  @OnClick({ R.id.imv_newsletter_toggle_icon })
  public void onToggleIcon() {
    toggleProsList();
  }

  /**
   * Toggles UI of dropdown list between open / closed state
   */
  private void toggleProsList() {
    // close list
    if (txtNewsLetterDropDownText1.getVisibility() == View.VISIBLE) {
      // Rotation is absolute, not relative. Closing turns the icon to 270 degrees and opening to
      // 360, each over 100 ms, so repeated toggles alternate between two fixed angles.
      ivToggleIcon.animate().rotation(270).setDuration(100).start();

      ivBulletPoint1.setVisibility(View.GONE);
      txtNewsLetterDropDownText1.setVisibility(View.GONE);
      ivBulletPoint2.setVisibility(View.GONE);
      txtNewsLetterDropDownText2.setVisibility(View.GONE);
      ivBulletPoint3.setVisibility(View.GONE);
      txtNewsLetterDropDownText3.setVisibility(View.GONE);
    } else { // open list
      ivToggleIcon.animate().rotation(360).setDuration(100).start();

      ivBulletPoint1.setVisibility(View.VISIBLE);
      txtNewsLetterDropDownText1.setVisibility(View.VISIBLE);
      ivBulletPoint2.setVisibility(View.VISIBLE);
      txtNewsLetterDropDownText2.setVisibility(View.VISIBLE);
      ivBulletPoint3.setVisibility(View.VISIBLE);
      txtNewsLetterDropDownText3.setVisibility(View.VISIBLE);
    }
  }
}
