/*
 * Shows a full-screen launch screen that fades in the logo, runs app initialization and opens the
 * home tab after one second. The constructor starts a startup trace before any lifecycle call.
 * onCreate makes the window draw behind a transparent status bar, then schedules startHomeScreen
 * on a Handler. onDestroy removes that pending callback, so a splash closed early does not launch
 * the home screen. A one-shot insets listener unregisters itself after the first non-null insets
 * arrive.
 */
package com.bravaren.v1.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.renrilor.android.R;
import com.renrilor.android.presentation.activity.BaseTrackingActivity;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import shared.app.core.data.AppInitializer;
import logging.LoggerFactory;
import shared.app.core.service.startup.AppStartTrace;
import shared.app.ui.navigation.intent.NavigationIntents;

public class SplashScreenActivity extends BaseTrackingActivity {

  @BindView(R.id.background_image)
  ImageView backgroundImage;
  @BindView(R.id.ew_logo_image)
  ImageView bravarenLogo;
  @BindView(R.id.progress)
  ProgressBar progressBar;
  /**
   * Handler() binds to the looper of the thread that constructs the activity, normally the main
   * thread, so posted callbacks run there.
   */
  private Handler handler = new Handler();

  public SplashScreenActivity() {
    AppStartTrace.begin();
  }

  /**
   * Fade In of a View is started
   *
   * @param v A View object which should fade in.
   * @param duration The duration of fadeIn in ms.
   */
  private void fadeIn(View v, int duration) {
    if (v != null) {
      v.setVisibility(View.VISIBLE);
      v.setAlpha(0f);
      v.animate().alpha(1f).setDuration(duration).start();
    }
  }

  private void startHomeScreen() {
    Intent intent = NavigationIntents.forNavigationId(R.id.nav_hometab);
    if (intent != null) {
      startActivity(intent);
      // finish() is called only after a successful start, so a null intent leaves the splash on
      // screen with just a log entry.
      finish();
    } else {
      LoggerFactory.getInstance()
              .logError(-1, null, "Intent null in startHomeScreen", SplashScreenActivity.class.getName());
    }
  }

  /**
   * The splash starts MainActivity (which asks for a changed privacy consent) after its delay anyway.
   */
  @Override
  public boolean allowsRedirect() {
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    int lightStatusBarFlag = 0;
    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices get 0 and keep the
    // default light status bar icons.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      lightStatusBarFlag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    Window window = getWindow();
    window.getDecorView()
            .setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | lightStatusBarFlag);
    // Together with LAYOUT_FULLSCREEN, this lets the layout extend under a see-through status bar.
    window.setStatusBarColor(Color.TRANSPARENT);

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);

    // Uses the platform's short animation duration, so the logo fade matches system timing.
    int shortAnimationTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
    fadeIn(bravarenLogo, shortAnimationTime);

    // This runs on the main thread before the delayed start is posted, so the 1000 ms countdown
    // begins only after initialize() returns.
    new AppInitializer().initialize();

    ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), this::onApplyWindowInsets);

    handler.postDelayed(this::startHomeScreen, 1000);
  }

  @Override
  protected void onDestroy() {
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  private WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    // Null insets return null without removing the listener.
    if (insets == null) {
      return null;
    }
    // remove the listener once the first insets have been dispatched
    ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), null);
    return insets;
  }
}
