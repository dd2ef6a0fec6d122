/*
 * Shows one important message in a dialog, loading it in the background and closing the dialog
 * when there is none. onCreate creates the repository, and onCreateView binds the views before
 * starting the load on the shared executor with a WeakMessageCallback. The repository answers
 * through onMessage or onNoMessage, and both paths post to the UI thread before touching views.
 * onResume measures the display, sets the layout width directly and stores the height in
 * screenHeight for showMessage.
 */
package com.bravaren.v1.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravaren.v1.ui.utilities.DpPixelConverter;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;

import shared.feature.data.repository.ImportantMessageRepository;
import shared.feature.ui.common.navigation.NavigationIntents;

public class ImportantMessageFragment extends DialogFragment {

    private ImportantMessageRepository messageRepository;
    /**
     * Holds the display height in pixels once onResume has run. Until then 800 is used, so a
     * message that arrives before the first onResume gets a height of 800 - 160 = 640 pixels.
     */
    private int screenHeight = 800;

    @BindView(R.id.cl_important_message)
    ConstraintLayout clImportantMessageLayout;
    @BindView(R.id.important_message_header_text)
    TextView tvIrregularityScreenTitle;
    @BindView(R.id.important_message_content)
    TextView tvIrregMessageContent;

    @OnClick(R.id.iv_close_important_message_button)
    public void closeImportantMessageView() {

        // Closing is skipped when the host activity is missing or destroyed, because the support
        // fragment manager is reached through it.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().m();
        fragmentTransaction.q(this);
        fragmentTransaction.k();
    }

    public static ImportantMessageFragment newInstance() {
        return new ImportantMessageFragment();
    }

    @OnClick(R.id.tv_learn_more)
    public void irregLearnMoreBtnClicked() {

        // The intent may be null. Then no activity starts, but the dialog is still closed below.
        Intent intent = NavigationIntents.forNavigationItem(R.id.nav_info_news);
        if (intent != null && getContext() != null) {
            getContext().startActivity(intent);
        }

        closeImportantMessageView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.DatePicker);
        messageRepository = new ImportantMessageRepository();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_important_message, container, false);
        ButterKnife.bind(this, view);

        // The load runs off the UI thread. ButterKnife.bind above must come first because the
        // callback may write to the bound views as soon as it fires.
        Renrilor.getExecutor().execute(() -> messageRepository.loadMessage(new WeakMessageCallback(this)));

        return view;
    }

    @Override
    public void onResume() {

        super.onResume();

        // The 300 dp width is used only when no context or window manager is available.
        int width = DpPixelConverter.dpToPx(300);

        if (getContext() != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                width = outMetrics.widthPixels;
                screenHeight = outMetrics.heightPixels;
            }
        }

        ViewGroup.LayoutParams lp = clImportantMessageLayout.getLayoutParams();
        // The width becomes about 90% of the screen using integer division. For example, 1080 px
        // gives 1080 - 108 = 972 px.
        lp.width = width - (width / 10);
        clImportantMessageLayout.setLayoutParams(lp);

        int padding = DpPixelConverter.dpToPx(10);
        clImportantMessageLayout.setPadding(padding, 0, padding, 0);
    }

    private void closeOnUiThread() {

        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }

        // The repository callback runs on the executor thread, so the close is posted to the UI
        // thread.
        getActivity().runOnUiThread(this::closeImportantMessageView);
    }

    private void showMessage(String title, Spanned message) {

        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            // An empty or null title hides the header with INVISIBLE, which keeps its space in the
            // layout.
            if (TextUtils.isEmpty(title)) {
                tvIrregularityScreenTitle.setVisibility(View.INVISIBLE);
            } else {
                tvIrregularityScreenTitle.setVisibility(View.VISIBLE);
                tvIrregularityScreenTitle.setText(title);
            }

            tvIrregMessageContent.setText(message);
            // Lets link spans in the message text react to taps.
            tvIrregMessageContent.setMovementMethod(LinkMovementMethod.getInstance());

            ViewGroup.LayoutParams lp = clImportantMessageLayout.getLayoutParams();
            // The height becomes about 80% of the stored screen height. For example, 2000 px gives
            // 2000 - 400 = 1600 px.
            lp.height = screenHeight - (screenHeight / 5);
            clImportantMessageLayout.setLayoutParams(lp);

        });
    }

    /**
     * Passes repository results to the fragment, reaching it only through withFragment from
     * WeakFragmentHolder instead of a field of its own.
     */
    private static class WeakMessageCallback
            extends WeakFragmentHolder<ImportantMessageFragment>
            implements ImportantMessageRepository.Callback {

        WeakMessageCallback(ImportantMessageFragment importantMessageFragment) {
            super(importantMessageFragment);
        }

        @Override
        public void onNoMessage() {
            withFragment(ImportantMessageFragment::closeOnUiThread);
        }

        @Override
        public void onMessage(String title, String message) {
            // The plain message string is wrapped in a SpannedString to fit showMessage's Spanned
            // parameter.
            withFragment(fragment -> fragment.showMessage(title, new SpannedString(message)));
        }
    }

}
