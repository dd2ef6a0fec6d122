package com.bravaren.v1.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravaren.v1.ui.adapter.SubMenuAdapter;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.dialog.AlertDialogs;
import com.bravaren.v2.app.core.common.tracking.AnalyticsTracker;
import com.bravaren.v2.app.core.common.tracking.InformationType;
import com.bravaren.v2.app.core.common.tracking.TrackingHelper;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;

import shared.app.core.data.MenuRepository;
import shared.app.core.data.model.MenuEntry;
import shared.app.core.data.model.ToolbarConfig;
import shared.app.core.data.model.menu.MenuType;
import shared.app.core.navigation.MenuEntryIntents;
import shared.app.core.navigation.MenuTypeResolver;
import shared.app.core.service.tracking.TrackerProvider;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Lists the menu entries for the menu type resolved from the navigation id. Entries load in the
 * background on each resume, and one deep-linked entry can be opened once.
 */
public class SubMenuActivity extends ToolbarActivity {

  private final AnalyticsTracker tracker = TrackerProvider.getTracker();

  @BindView(R.id.rv_submenu_entry)
  RecyclerView rvSubMenuEntry;

  @BindView(R.id.progress_indicator)
  ProgressBar progressIndicator;

  @BindView(R.id.empty_list_text)
  EwCustomTextView emptyListText;

  private InformationTrackingScreen trackingScreen;

  /**
   * The currently visible submenu type
   */
  private MenuType menuType = MenuType.UNKNOWN;

  // loads the menu entries
  private MenuRepository menuRepository;

  /**
   * Adapter for the listview of {@link MenuEntry}
   */
  private SubMenuAdapter adapter;

  /**
   * Choke point object that is used to unbind butterknife injections.
   */
  private Unbinder unbinder;

  /**
   * The id of the deep link menu entry (or single menu entry) to be opened, null if not in use
   */
  private String deepLinkId;

  /**
   * flag to prevent that deep link is consumed more than once
   */
  private boolean deepLinkConsumed;

  /**
   * Opens the screen for a {@link MenuEntry}, skipping entries of some types.
   */
  private void openSubMenuEntry(MenuEntry selectedEntry) {
    // Null entries and entries of type 0, 4, 5, 7 or 8 are never opened. If no intent is created,
    // nothing happens.
    if (selectedEntry != null &&
            selectedEntry.getType() != 0 &&
            selectedEntry.getType() != 4 &&
            selectedEntry.getType() != 8 &&
            selectedEntry.getType() != 5 &&
            selectedEntry.getType() != 7) {

      // Tracking of menu entry click
      firebaseTracker.trackMenuEntryClick(selectedEntry.id);

      Intent intent = MenuEntryIntents.create(selectedEntry.id, menuType);

      if (intent != null) {
        startActivity(intent);
      }
    }
  }

  /**
   * Opens the screen for a deep link menu entry (or single menu entry from navigation plan).
   */
  private void openDeepLinkEntry() {
    if (menuRepository.getDeepLinkEntry() != null) {
      openSubMenuEntry(menuRepository.getDeepLinkEntry());
    }
  }

  /**
   * Replaces the menu entries in the adapter.
   */
  private void updateAdapter(List<MenuEntry> menuEntries) {
    // adapter is null after onDestroy, so results that arrive late are dropped.
    if (adapter != null) {
      adapter.replaceItems(menuEntries);
    }
  }

  private void setupRecycler() {
    if (rvSubMenuEntry != null) {
      adapter = new SubMenuAdapter(menuItem -> {
        // Clicks that arrive after the activity is destroyed are ignored.
        if (menuItem != null && !isDestroyed()) {
          openSubMenuEntry(menuItem);
        }
      });
      final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
      layoutManager.K2(LinearLayoutManager.VERTICAL);
      rvSubMenuEntry.setLayoutManager(layoutManager);
      rvSubMenuEntry.setAdapter(adapter);
    }
  }

  /**
   * Loads the {@link MenuEntry} from a repository asynchronously. The result is delivered to
   * an inner class.
   */
  private void loadEntries() {
    // Shows the loading indicators before the background load. Results come back through
    // WeakActivityListener on the executor's thread.
    if (menuRepository != null) {
      setLoading(true);
      Renrilor.getExecutor().execute(() -> menuRepository.loadEntries(menuType, deepLinkId, new WeakActivityListener(this)));
    }
  }

  /**
   * Initialize tracking member so that tracking can be done
   */
  private void resolveScreenType() {
    // Only NEWS, FAQ and the luggage deep link are tracked. Other types leave trackingScreen null,
    // and no screen is tracked.
    switch (menuType) {
      case NEWS:
        trackingScreen = new InformationTrackingScreen(InformationType.NEWS);
        break;
      case FAQ:
        trackingScreen = new InformationTrackingScreen(InformationType.FAQ);
        break;
      case INFORMATION_DEEPLINK_LUGGAGE:
        trackingScreen = new InformationTrackingScreen(InformationType.ITEM_OF_LUGGAGE_OVERVIEW);
        break;
      default:
        trackingScreen = null;
        break;
    }
  }

  /**
   * Shows an Alertdialog with a button if there is an error loading the menu entries.
   */
  private void showConnectionError() {
    AlertDialogs.showWithActions(this,
            R.string.global_errortext_noconnection_uc,
            0,
            R.string.global_back_uc,
            view -> {
              // Back leaves the screen. Retry runs loadEntries again, which shows the loading
              // indicators again.
              finish();
            },
            R.string.global_retry_uc,
            view -> loadEntries());
  }

  /**
   * Control method to hide or show loading indicators.
   *
   * @param isLoading True, if loading indicators shall be shown, otherwise false
   */
  private void setLoading(boolean isLoading) {
    if (progressIndicator != null && emptyListText != null) {
      progressIndicator.setVisibility(isLoading ? View.VISIBLE : View.GONE);
      emptyListText.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Callback method that is switched into the ui-thread and tells the user that an error occurred
   */
  public void showError() {
    // Called from the loader's thread, so the UI work is posted to the UI thread.
    runOnUiThread(() -> {
      setLoading(false);
      showConnectionError();
    });
  }

  /**
   * Callback method that is switched into the ui-thread.
   */
  public void onEntriesLoaded(List<MenuEntry> loadedEntries) {
    runOnUiThread(() -> {
      updateAdapter(loadedEntries);

      // check for deep link
      if (deepLinkId != null && !deepLinkId.isEmpty()) {
        // With a deep link, the loading indicators are left as they are while the entry opens.
        // Clearing deepLinkId stops later reloads from onResume from opening it again.
        openDeepLinkEntry();
        // deep link menu entry has been consumed, remove id
        deepLinkId = null;
      } else {
        setLoading(false);
      }
    });
  }

  @Override
  protected void handleIntent(Intent intent) {
    super.handleIntent(intent);
    if (intent != null) {
      // The extra is read only once per activity, including after recreation, so a new or restored
      // intent does not reopen the deep link. menuType is still updated on every intent.
      if (!deepLinkConsumed) {
        deepLinkId = intent.getStringExtra("navigation_deeplink_id");
        deepLinkConsumed = true;
      }
      menuType = MenuTypeResolver.fromNavigationId(navigationId);

      resolveScreenType();

      // track screen
      if (trackingScreen != null) {
        TrackingHelper.trackScreen(tracker, trackingScreen);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // contains recycler view for submenu
    setContentLayout(R.layout.submenu_list);

    // Restored before super.onCreate, so the flag is already set when the base class's setup runs.
    if (savedInstanceState != null) {
      deepLinkConsumed = savedInstanceState.getBoolean("deepLinkConsumed");
    }

    super.onCreate(savedInstanceState);

    unbinder = ButterKnife.a(this);
    // initialize repo for menu entries
    menuRepository = new MenuRepository();
    // Title resource 0 is used when menuType is null.
    setToolbarConfig(new ToolbarConfig(true, false, true, menuType != null ? menuType.titleRes : 0, false, false));

    // setup ui stuff
    setupRecycler();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Items are cleared and adapter is nulled, so results that arrive after destruction are not
    // applied.
    if (adapter != null) {
      adapter.clearItems();
      adapter = null;
    }

    unbinder.a();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Entries reload on every resume, including when returning from an opened entry.
    loadEntries();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved so the deep link is not read again after recreation.
    outState.putBoolean("deepLinkConsumed", deepLinkConsumed);
  }

  /**
   * Holds the activity weakly so a running load does not keep it alive. Callbacks are dropped once
   * the activity is gone or destroyed.
   */
  private static final class WeakActivityListener implements MenuRepository.Callback {

    WeakReference<SubMenuActivity> activityRef;

    WeakActivityListener(SubMenuActivity baseActivity) {
      activityRef = new WeakReference<>(baseActivity);
    }

    @Override
    public void onError() {
      if (!(activityRef.get() == null || activityRef.get().isDestroyed())) {
        activityRef.get().showError();
      }
    }

    @Override
    public void onEntriesLoaded(List<MenuEntry> loadedEntries) {
      if (!(activityRef.get() == null || activityRef.get().isDestroyed())) {
        activityRef.get().onEntriesLoaded(loadedEntries);
      }
    }
  }
}
