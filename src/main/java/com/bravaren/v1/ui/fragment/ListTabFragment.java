/*
 * Shows one submenu as a vertical list, loading its entries in the background and turning taps
 * into navigation. newInstance stores the SubMenuType in the arguments. onCreateView reads it
 * back, picks the screen tracking info and builds the adapter, and onActivityCreated starts the
 * first load and reloads whenever ReloadTrigger fires. Loads run on the shared executor and report
 * through WeakFragmentCallback to showEntries or showLoadError, which post to the UI thread. Taps
 * pass through handleEntryClick to SubMenuPresenter, and the fragment serves as its callback
 * through showProgress and navigateTo.
 */
package com.bravaren.v1.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravaren.v1.ui.activity.ToolbarActivity;
import com.bravaren.v1.ui.adapter.SubMenuAdapter;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.dialog.AlertDialogs;
import com.bravaren.v2.app.core.common.ReloadTrigger;
import com.bravaren.v2.app.core.common.tracking.AnalyticsTracker;
import com.bravaren.v2.app.core.common.tracking.InformationType;
import com.bravaren.v2.app.core.common.tracking.TrackingHelper;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;
import com.renrilor.android.presentation.activity.BaseTrackingActivity;

import shared.feature.data.analytics.tracking.MenuTracker;
import shared.feature.data.analytics.tracking.TrackingProvider;
import shared.feature.data.navigation.MenuIntents;
import shared.feature.data.repository.SubMenuLoader;
import shared.feature.data.repository.SubMenuPresenter;
import shared.feature.data.repository.model.SubMenuItem;
import shared.feature.data.repository.model.menu.SubMenuType;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;

public class ListTabFragment extends Fragment
        implements LoginStateNotifier.Listener, SubMenuPresenter.Callback {

    private final SubMenuLoader dataLoader = new SubMenuLoader();
    private final MenuTracker tracker = TrackingProvider.getMenuTracker();
    private final SubMenuPresenter presenter = new SubMenuPresenter();
    private final AnalyticsTracker navigationHelper = TrackingProvider.getAnalyticsTracker();
    private SectionInfo sectionInfo = null;

    @BindView(R.id.rv_menu_list)
    RecyclerView rvSubMenuEntry;
    @BindView(R.id.progress)
    ProgressBar progressIndicator;
    @BindView(R.id.txt_empty)
    EwCustomTextView emptyListText;

    private SubMenuType submenuType;
    private SubMenuAdapter subMenuAdapter;

    private Unbinder unbinder;

    private void handleEntryClick(SubMenuItem item) {

        // Clicks are ignored without an item or a BaseTrackingActivity host, and for item types 0,
        // 4, 5 and 7. Those entries never reach tracking or the presenter.
        if (item == null || getActivity() == null || !(getActivity() instanceof BaseTrackingActivity)
                || item.getType() == 0
                || item.getType() == 4
                || item.getType() == 5
                || item.getType() == 7) {

            return;
        }

        tracker.trackSelection(item.trackingKey);

        presenter.onItemSelected(item, this, getLifecycle());
    }

    private void applySubMenuType(SubMenuType submenuType) {

        // Only MY_AREA and INFORMATION get a SectionInfo. Any other type, or null, leaves
        // sectionInfo null, and onCreateView then skips screen tracking.
        if (submenuType != null) {
            switch (submenuType) {
                case MY_AREA:
                    sectionInfo = new SectionInfo(InformationType.USER_PROFILE);
                    break;
                case INFORMATION:
                    sectionInfo = new SectionInfo(InformationType.INFO);
                    break;
                default:
                    sectionInfo = null;
                    break;
            }
        } else {
            sectionInfo = null;
        }
    }

    public static ListTabFragment newInstance(SubMenuType submenuType) {

        ListTabFragment fragment = new ListTabFragment();
        Bundle args = new Bundle();
        // The key "submenutype" must match the one onCreateView reads, and onCreateView expects
        // these arguments to be present.
        args.putSerializable("submenutype", submenuType);
        fragment.setArguments(args);

        return fragment;
    }

    private void updateAdapter(List<SubMenuItem> subMenuItems) {
        // The adapter is null before setupRecyclerView has run with a bound list, and again after
        // onDestroyView, so late results are dropped.
        if (subMenuAdapter != null) {
            subMenuAdapter.replaceItems(subMenuItems);
        }
    }

    /**
     * Private helper for preparing the recyclerview to hold the submenu entries
     */
    private void setupRecyclerView() {

        if (rvSubMenuEntry != null) {
            subMenuAdapter = new SubMenuAdapter(selectedItem -> {
                if (selectedItem != null && !getActivity().isDestroyed()) {
                    handleEntryClick(selectedItem);
                }
            });

            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.K2(RecyclerView.VERTICAL);
            rvSubMenuEntry.setLayoutManager(llm);
            rvSubMenuEntry.setAdapter(subMenuAdapter);
        }
    }

    private void loadEntries() {
        // The loading state is shown on the calling thread before the background load starts.
        setLoading(true);
        // The callback reaches the fragment only through a weak reference, so a pending load does
        // not keep the fragment reachable.
        Renrilor.getExecutor().execute(
                () -> dataLoader.loadEntries(submenuType, null, new WeakFragmentCallback(this))
        );
    }

    private void showRetryDialog() {
        // Back closes the dialog with no action. Retry calls loadEntries again, which shows the
        // loading state and starts a new load.
        AlertDialogs.showTwoButtonDialog(getActivity(),
                R.string.global_errortext_noconnection_uc,
                0,
                R.string.global_back_uc,
                dialog -> {},
                R.string.global_retry_uc,
                dialog -> loadEntries());
    }

    private void setLoading(boolean isLoading) {
        // Both views are null after onDestroyView unbinds, so this does nothing then.
        if (progressIndicator == null || emptyListText == null) {
            return;
        }

        // The progress bar and the empty-list text share one visibility: both show while loading
        // and both hide afterwards.
        progressIndicator.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        emptyListText.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    private void showEntries(List<SubMenuItem> subMenuItems) {

        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        activity.runOnUiThread(() -> {
            // The activity and detach state are checked again on the UI thread because they can
            // change between the post and the run.
            if (!activity.isDestroyed() && !isDetached()) {
                updateAdapter(subMenuItems);
                setLoading(false);
            }
        });
    }

    public void showLoadError() {

        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        activity.runOnUiThread(() -> {
            if (!activity.isDestroyed() && !isDetached()) {
                setLoading(false);
                showRetryDialog();
            }
        });
    }

    @Override
    public void showProgress(boolean startLoading) {

        getActivity().runOnUiThread(() ->{
            if (rvSubMenuEntry != null) {
                rvSubMenuEntry.setVisibility(startLoading ? View.GONE : View.VISIBLE);
            }
            setLoading(startLoading);
        });
    }

    @Override
    public void navigateTo(int menuItemId) {

        ComponentActivity baseActivity = getActivity();

        // Navigation happens only while the host is at least STARTED, so a request that arrives
        // while it is stopped or gone is dropped.
        if (baseActivity == null || !baseActivity.getLifecycle().getCurrentState()
                .isAtLeast(Lifecycle.State.STARTED)) {

            return;
        }

        // The login item opens the reminder on the host, which must then be a ToolbarActivity for
        // the cast to succeed. Other items map to an intent from MenuIntents and are skipped when
        // none exists.
        if (menuItemId == R.id.nav_login) { // show login reminder dialog
            ((ToolbarActivity) baseActivity).showLoginReminder();
        } else {// try to navigate
            Intent targetActivityIntent = MenuIntents.forMenuItem(menuItemId, submenuType);
            if (targetActivityIntent != null) {
                startActivity(targetActivityIntent);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // The observer is tied to the view lifecycle, and each trigger reloads the entries.
        ReloadTrigger.getInstance()
                .observe(getViewLifecycleOwner(), it -> {
                    loadEntries();
                    return Unit.INSTANCE;
                });

        loadEntries();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.submenu_list, container, false);

        // The unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        submenuType = (SubMenuType) bundle.getSerializable("submenutype");

        applySubMenuType(submenuType);
        if (sectionInfo != null) {
            TrackingHelper.trackScreen(navigationHelper, sectionInfo);
        }
        // The adapter is built only after binding, because setupRecyclerView needs rvSubMenuEntry.
        setupRecyclerView();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Dropping the adapter makes any later updateAdapter call do nothing.
        subMenuAdapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView sets unbinder to null, so this unbinds only when that method has not
        // already done so.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onLoginStateChanged(boolean isUserLoggedIn) {
        // A login change reloads the entries and lets the presenter refresh for the new login
        // value.
        loadEntries();
        presenter.refreshForLogin(isUserLoggedIn, this);
    }

    private static final class WeakFragmentCallback implements SubMenuLoader.Callback {

        /**
         * Lets the fragment be collected while a load is running. Once it is collected, results
         * from the load are dropped.
         */
        WeakReference<ListTabFragment> fragmentRef;

        WeakFragmentCallback(ListTabFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onError() {
            ListTabFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.showLoadError();
            }
        }

        @Override
        public void onEntriesLoaded(List<SubMenuItem> subMenuItems) {
            ListTabFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.showEntries(subMenuItems);
            }
        }
    }
}
