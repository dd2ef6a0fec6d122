package com.bravaren.v1.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renrilor.android.R;

import app.shared.base.ui.toolbar.ToolbarConfig;

/**
 * Base of the older (ButterKnife) screens: the toolbar screen with its back arrow, logo, title,
 * loading indicator and close button, and the screen's own layout (set with setContentLayout
 * before onCreate) in its content frame. Select lists are shown over it in
 * fl_main_fragment_container.
 */
public abstract class LegacyToolbarActivity extends AppCompatActivity {

  @LayoutRes
  private int contentLayoutId;

  Toolbar toolbar;
  ImageView ivBack;
  TextView tvTitle;
  ImageView ivLogo;
  LinearLayout llLoadingIndicatorContent;
  ImageView ivClose;

  /**
   * The layout placed in the content frame; must be set before super.onCreate.
   */
  protected void setContentLayout(@LayoutRes int layoutId) {
    contentLayoutId = layoutId;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.toolbar_screen);
    // The toolbar screen carries the newer screens' toolbar and offline panel too; the older
    // screens use their own toolbar.
    findViewById(R.id.toolbar).setVisibility(View.GONE);
    findViewById(R.id.bottom_panel).setVisibility(View.GONE);
    toolbar = findViewById(R.id.tb_main_toolbar);
    toolbar.setVisibility(View.VISIBLE);
    ivBack = findViewById(R.id.iv_back);
    tvTitle = findViewById(R.id.tv_toolbar_title);
    ivLogo = findViewById(R.id.iv_toolbar_logo);
    llLoadingIndicatorContent = findViewById(R.id.ll_loading_indicator_content);
    ivClose = findViewById(R.id.iv_close);
    ivBack.setOnClickListener(v -> onBackPressed());
    ivClose.setOnClickListener(v -> finish());
    if (contentLayoutId != 0) {
      ViewGroup content = findViewById(R.id.content_frame);
      getLayoutInflater().inflate(contentLayoutId, content, true);
    }
  }

  protected void setupToolbar(ToolbarConfig config) {
    ivBack.setVisibility(config.showBack ? View.VISIBLE : View.GONE);
    ivLogo.setVisibility(config.showLogo ? View.VISIBLE : View.GONE);
    tvTitle.setVisibility(config.showTitle ? View.VISIBLE : View.GONE);
    if (config.showTitle) {
      tvTitle.setText(config.titleRes);
    }
    llLoadingIndicatorContent.setVisibility(config.showLoadingIndicator ? View.VISIBLE : View.GONE);
    ivClose.setVisibility(config.showClose ? View.VISIBLE : View.GONE);
  }

  /**
   * Shows the fragment in the container, in place of the one shown there before.
   */
  protected void commitFragment(@IdRes int containerId, Fragment fragment) {
    getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
  }

  /**
   * Removes the fragment shown in the container, if any.
   */
  protected void removeFragment(@IdRes int containerId) {
    FragmentManager manager = getSupportFragmentManager();
    Fragment fragment = manager.findFragmentById(containerId);
    if (fragment != null) {
      manager.beginTransaction().remove(fragment).commit();
    }
  }
}
