/*
 * Shows the boarding passes for one pass id in a tabbed pager, lets the user share the current
 * pass as plain text or export a pass to a wallet pkpass file, and tracks those actions. onResume
 * calls loadBoardingPass, which creates a fresh PassManager and loads passes on the Renrilor
 * executor. LoadHandler then posts to the UI thread, and updateTabs pushes the manager's passes
 * into the adapter created in onCreateView. saveToWallet shows a progress dialog and exports on
 * the executor; ExportHandler dismisses it and then either opens the file or shows an error. Both
 * handlers hold the fragment weakly and do nothing once it is detached or its activity is
 * destroyed.
 */
package com.bravaren.v1.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravaren.v1.ui.adapter.PassPagerAdapter;
import com.bravaren.v1.ui.customview.WalletExportDialog;
import com.bravaren.v1.ui.dialog.AlertDialogs;
import com.bravaren.v1.ui.fragment.BaseFragment;
import com.bravaren.v2.app.core.common.analytics.AnalyticsTracker;
import com.bravaren.v2.app.core.common.analytics.TrackingHelper;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;
import com.google.android.material.tabs.TabLayout;

import shared.core.common.data.PassManager;
import shared.core.common.data.model.BoardingPassInfo;
import shared.core.common.infra.logging.ErrorReporter;
import shared.core.common.infra.tracking.TrackingProvider;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class BoardingPassDetailSlider extends BaseFragment {

    /**
     * Argument key under which newInstance stores the pass id that loadBoardingPass reads back.
     */
    private static final String EXTRA_BOARDING_PASS_ID = "BoardingPassId";

    /**
     * Platform line separator that formatLine appends, so the shared text uses the device's line
     * endings.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private final AnalyticsTracker tracker = TrackingProvider.getTracker();

    /**
     * Shared by the screen tracking in onCreate and by every action tracking call in this
     * fragment.
     */
    private final TrackingData trackingData = new TrackingData();

    /**
     * Replaced by a new instance on every loadBoardingPass, and so on every onResume. clearPasses,
     * updateTabs, saveToWallet and the export dialog's cancel button all use the current instance,
     * so they need onResume to have run first.
     */
    private PassManager passManager;

    /**
     * Created in onCreateView and null until then; getShareText and updateTabs check for that.
     */
    private PassPagerAdapter pagerAdapter;

    /**
     * Filled by the generated binding during onCreateView and set back to null by unbind in
     * onDestroyView.
     */
    @BindView(R.id.vp_boarding_pass_slider)
    ViewPager vpBoardingPassSlider;
    @BindView(R.id.tl_boarding_pass_slider)
    TabLayout tlBoardingPassTab;

    /**
     * Kept so onDestroyView can clear the bound view fields.
     */
    private Unbinder unbinder;

    /**
     * Context of the inflated view, set in onCreateView; used for the file provider, package
     * manager queries and the export dialog.
     */
    private Context appContext;

    /**
     * Created and shown by saveToWallet; ExportHandler dismisses it on either export outcome.
     */
    ProgressDialog progressDialog;

    /**
     * Helper Method to wrap not null and not empty text for prefix and value for a line of details
     *
     * @param textPrefix prefix of the value
     * @param value      the value itself
     * @return a line of text or an empty string if the value is null or empty
     */
    private String formatLine(String textPrefix, String value) {
        // A missing value drops the whole line, prefix included, so absent fields leave no blank
        // line or dangling label.
        if (value == null || value.isEmpty()) {
            return "";
        }
        if (textPrefix == null || textPrefix.isEmpty()) {
            return String.format("%s%s", value, LINE_SEPARATOR);
        }
        // For example, prefix "Gate" and value "B12" give "Gate B12" followed by the line
        // separator.
        return String.format("%s %s%s", textPrefix, value, LINE_SEPARATOR);
    }

    /**
     * Builds the text to share the boarding pass details
     *
     * @param info the boarding pass data
     * @return the details text or an empty string if there is no data
     */
    private String buildDetailsText(@Nullable BoardingPassInfo info) {
        String text = "";
        if (info != null) {
            StringBuilder builder = new StringBuilder();

            // Lines come out in this fixed order, and formatLine leaves out each field that is
            // null or empty.
            builder.append(formatLine(getString(R.string.product_mobileboardingpass_uc), info.title));
            // The joining space makes this value non-empty, so the name line is always written.
            builder.append(formatLine(null, info.passengerFirstName + " " + info.passengerLastName));
            // Airline code and flight number are joined without a space; for example "XY" and
            // "123" give "XY123".
            builder.append(formatLine(getString(R.string.product_flightnumber_uc), info.airlineCode + info.flightNumber));
            builder.append(formatLine(getString(R.string.module_flightstatus_text_placeholder_traveldate), info.travelDate));
            builder.append(formatLine(getString(R.string.module_boardingpass_text_gate), info.gate));
            // A group of 0 or less is passed as null, which formatLine turns into no line.
            builder.append(formatLine(getString(R.string.module_boardingpass_text_group), info.boardingGroup > 0 ? String.valueOf(info.boardingGroup) : null));
            builder.append(formatLine(getString(R.string.module_boardingpass_text_boarding), info.boardingTime));
            builder.append(formatLine(getString(R.string.module_boardingpass_text_gateclosure), info.gateClosureTime));
            builder.append(formatLine(getString(R.string.product_departure_uc), info.departureTime));
            // As with the name line, the joined value is never empty, so the route line always
            // appears.
            builder.append(formatLine(null,info.departureAirport + " >>> " + info.arrivalAirport));
            // A status of "-" is treated as absent and left out.
            builder.append(formatLine(getString(R.string.module_boardingpass_text_status), !"-".equals(info.status) ? info.status : null));
            builder.append(formatLine(getString(R.string.module_boardingpass_text_seat), info.seat));
            builder.append(formatLine(null, info.remarks));
            text = builder.toString();
        }
        return text;
    }

    /**
     * Offers the exported wallet pkpass file to the applications that understand this file type.
     *
     * @param tmpFile the file to open
     */
    private void openWalletPass(File tmpFile) {
        // The uri comes from the app's FileProvider under the authority held in the
        // boarding_pass_provider string, so another app can open the file through the uri rather
        // than a file path.
        Uri tmpFileUri = FileProvider.getUriForFile(appContext,
                appContext.getString(R.string.boarding_pass_provider), tmpFile);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setDataAndType(tmpFileUri, "application/vnd.apple.pkpass");
        // Permissions are granted before the chooser opens, to every matching activity, so
        // whichever one the user picks can read the file.
        grantUriPermissions(intent, tmpFileUri);
        // The chooser is used only when a matching activity exists and is exported; otherwise the
        // fallback below runs.
        ActivityInfo info = intent.resolveActivityInfo(Renrilor.getAppContext().getPackageManager(), intent.getFlags());
        if (info != null && info.exported) {
            startActivity(Intent.createChooser(intent, ""));
        } else {
            // No exported activity handles pkpass files, so open the store search for a wallet app
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=wallet")));
        }
    }

    /**
     * Helper: Gets the text shown when sharing as text
     *
     * @return the text to share with another app
     */
    private String getShareText() {
        // Builds the text for the page currently shown. A missing pager or adapter, or an empty
        // pass list, is reported and gives an empty string, which shareBoardingPass treats as an
        // error.
        if (vpBoardingPassSlider != null && pagerAdapter != null && pagerAdapter.getPasses() != null && !pagerAdapter.getPasses().isEmpty()) {
            return buildDetailsText((BoardingPassInfo) pagerAdapter.getPasses().get(vpBoardingPassSlider.getCurrentItem()));
        } else {
            ErrorReporter.getInstance().report(-1, new NullPointerException(), "Share BoardingPass: vpBoardingPassSlider is NULL!", BoardingPassDetailSlider.class.getName());
            return "";
        }
    }

    /**
     * Grants read and write access to the file uri to every activity that can handle the intent
     *
     * @param shareIntent the intent
     * @param fileUri     the file uri
     */
    private void grantUriPermissions(Intent shareIntent, Uri fileUri) {
        // Only activities that declare the default category are matched, and each one's package
        // gets both read and write access to the uri.
        List<ResolveInfo> resInfoList = appContext.getPackageManager()
                .queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            appContext.grantUriPermission(packageName, fileUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * Creates the dialog shown for the loading spinner; its button cancels the export
     *
     * @return parameterized progress dialog
     */
    @NonNull
    private ProgressDialog createExportDialog() {
        return new WalletExportDialog(appContext, R.string.module_boardingpass_text_btn_wallet,
                R.string.module_boardingpass_text_exporttowalletdialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancelExport runs on the executor, off the UI thread.
                Renrilor.getExecutor().execute(() -> passManager.cancelExport());
            }
        });
    }

    /**
     * Create the detailfragment with boarding pass id for uid
     *
     * @param id the uid
     * @return the fragment object
     */
    public static BoardingPassDetailSlider newInstance(String id) {
        // The id travels in the arguments bundle so that it survives fragment recreation.
        BoardingPassDetailSlider detailSlider = new BoardingPassDetailSlider();
        Bundle args = new Bundle();
        args.putString(EXTRA_BOARDING_PASS_ID, id);
        detailSlider.setArguments(args);
        return detailSlider;
    }

    /**
     * Updates the tab's view
     */
    private void updateTabs() {
        // Skips the update when the host activity is gone or when onCreateView has not yet created
        // the adapter.
        if (getActivity() != null && !getActivity().isDestroyed() && pagerAdapter != null) {
            pagerAdapter.setPasses(passManager.getPasses());
            pagerAdapter.notifyDataSetChanged();
            if (tlBoardingPassTab != null) {
                // The tab strip shows only for two or more passes; INVISIBLE rather than GONE
                // keeps its space in the layout.
                if (passManager.getPasses().size() > 1) {
                    tlBoardingPassTab.setVisibility(View.VISIBLE);
                } else {
                    tlBoardingPassTab.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Clear boarding passes
     */
    public void clearPasses() {
        // Acts on the manager created by the latest loadBoardingPass.
        passManager.clear();
    }

    public void releasePages() {
        // Needs the adapter from onCreateView.
        pagerAdapter.releasePages();
    }

    /**
     * Load boarding passes into the list
     */
    public void loadBoardingPass() {
        // Without arguments there is no pass id, so the fragment fails at once; instances made by
        // newInstance always carry arguments.
        if (getArguments() == null) {
            throw new AssertionError("We need an ID to run this fragment!");
        }

        final String id = getArguments().getString(EXTRA_BOARDING_PASS_ID);

        passManager = new PassManager();
        // The load runs on the shared executor, and its result comes back through LoadHandler.
        Renrilor.getExecutor().execute(() -> passManager.loadPasses(id, new LoadHandler(BoardingPassDetailSlider.this)));
    }

    /**
     * Tracks sending the boarding pass as PDF
     */
    public void sendAsPdf() {
        // Only tracks the action; nothing is sent here.
        TrackingHelper.trackAction(tracker, trackingData, TrackingData.Action.SEND_AS_PDF);
    }

    /**
     * Save boarding pass as an Apple Wallet pass.
     *
     * @param passId the pass to export
     */
    public void saveToWallet(String passId) {
        // The dialog is shown before the export is queued, so it stays visible for the whole
        // export and its button can cancel it.
        progressDialog = createExportDialog();
        progressDialog.show();
        Renrilor.getExecutor().execute(() -> passManager.exportToWallet(passId, new ExportHandler(BoardingPassDetailSlider.this)));

        // The action is tracked as soon as the export starts, whatever its outcome.
        TrackingHelper.trackAction(tracker, trackingData, TrackingData.Action.SAVE_TO_WALLET);
    }

    /**
     * Triggers a dialog to share boarding pass information
     */
    public void shareBoardingPass() {
        String data = getShareText();
        // An empty text means no pass is available, and the user sees the no-connection alert.
        if (!data.isEmpty()) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.product_lanlelor_uc));
            intent.putExtra(Intent.EXTRA_TEXT, data);
            startActivity(Intent.createChooser(intent, ""));
        } else {
            AlertDialogs.show(getActivity(), R.string.global_errortext_noconnection_uc, 0);
        }
    }

    /**
     * Shows the error dialog for a failed wallet export
     *
     * @param error the error code
     */
    public void showExportError(int error) {
        // No dialog is shown once the fragment is detached from its activity.
        if (!isDetached()) {
            // 1000 signals a missing connection
            if (error == 1000) {
                AlertDialogs.show(getActivity(), R.string.global_offline_uc,
                        R.string.module_loadingspinner_errortext_checkconnection);
            } else {
                AlertDialogs.show(getActivity(), R.string.module_boardingpass_text_btn_wallet,
                        R.string.module_boardingpass_errortext_exporttowalletfailed);
            }
        }
    }

    /**
     * Holds the fragment only weakly, so a pending load does not keep a closed fragment alive.
     */
    private static final class LoadHandler implements PassManager.LoadCallback {
        private final WeakReference<BoardingPassDetailSlider> activityRef;

        LoadHandler(BoardingPassDetailSlider bpDetail) {
            this.activityRef = new WeakReference<>(bpDetail);
        }

        @Override
        public void onPassesLoaded() {
            // The check runs on the loader's thread; updateTabs is posted to the UI thread because
            // it changes views and the adapter.
            if (activityRef.get() != null && !activityRef.get().isDetached() && activityRef.get().getActivity() != null && !activityRef.get().getActivity().isDestroyed()) {
                activityRef.get().getActivity().runOnUiThread(() -> activityRef.get().updateTabs());
            }
        }

        /**
         * Cancelling does nothing, so the tabs keep their last content.
         */
        @Override
        public void onCancelled() {
        }
    }

    /**
     * Like LoadHandler, it holds the fragment weakly and posts all UI work to the UI thread.
     */
    private static final class ExportHandler implements PassManager.ExportCallback {
        private final WeakReference<BoardingPassDetailSlider> activityRef;

        ExportHandler(BoardingPassDetailSlider bpDetail) {
            this.activityRef = new WeakReference<>(bpDetail);
        }

        @Override
        public void onExportFailed(final int error) {
            if (activityRef.get() != null && !activityRef.get().isDetached() && activityRef.get().getActivity() != null && !activityRef.get().getActivity().isDestroyed()) {
                activityRef.get().getActivity().runOnUiThread(() -> {
                    // The progress dialog is dismissed before the error dialog is shown, so the
                    // two never overlap.
                    activityRef.get().progressDialog.dismiss();
                    activityRef.get().showExportError(error);
                });
            }
        }

        @Override
        public void onExportSucceeded(final File file) {
            if (activityRef.get() != null && !activityRef.get().isDetached() && activityRef.get().getActivity() != null && !activityRef.get().getActivity().isDestroyed()) {
                activityRef.get().getActivity().runOnUiThread(() -> {
                    activityRef.get().progressDialog.dismiss();
                    // openWalletPass builds the viewing intent for the exported file.
                    activityRef.get().openWalletPass(file);
                });
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle saved) {
        super.onCreate(saved);
        // The screen view is tracked once per fragment creation, not on every resume.
        TrackingHelper.trackScreen(tracker, trackingData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_boarding_pass_slider, container, false);
        // Binding fills the two view fields; the returned Unbinder clears them again in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        pagerAdapter = new PassPagerAdapter(getChildFragmentManager());
        vpBoardingPassSlider.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive.
        vpBoardingPassSlider.setOffscreenPageLimit(1);
        tlBoardingPassTab.setupWithViewPager(vpBoardingPassSlider);
        // A height of zero hides the selected-tab indicator line.
        tlBoardingPassTab.setSelectedTabIndicatorHeight(0);
        appContext = view.getContext();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes are reloaded on every resume, with a new PassManager each time.
        loadBoardingPass();
    }

}
