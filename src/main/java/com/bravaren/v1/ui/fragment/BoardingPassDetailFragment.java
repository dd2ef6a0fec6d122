/*
 * Shows one boarding pass. newInstance packs every value into the argument bundle, and
 * onCreateView reads it back to fill the bound views, hide empty rows and tell the host which
 * state to show. After the view exists, a background task loads the code bitmap through
 * codeLoader, and CodeLoadCallback passes it to showCode, which draws it with Glide at qrCodeSize.
 * applyEnlargedLayout switches between the enlarged and minimized code by rewriting constraints
 * and animating them with a ChangeBounds transition. The transition listener blocks the toggle
 * views during the animation and sets the share buttons' visibility from enlarged and deleteable.
 */
package com.bravaren.v1.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.request.RequestOptions;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.utilities.DpPixelConverter;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;

import common.data.boardingpass.code.BoardingPassCodeLoader;

/**
 * Expects arguments from newInstance. Without them onCreateView binds the views but fills nothing,
 * so id and qrCodeSize stay 0 when onViewCreated starts the code load.
 */
public class BoardingPassDetailFragment extends BaseFragment {
    @BindView(R.id.cl_boarding_pass_detail)
    ConstraintLayout constraintLayout;
    @BindView(R.id.v_boarding_pass_detail_burgundy_bg)
    View vBackgroundBurgundy;
    @BindView(R.id.v_boarding_pass_detail_white_bg)
    View vBackgroundWhite;

    @BindView(R.id.tv_boarding_pass_detail_arr)
    EwCustomTextView tvArr;
    @BindView(R.id.tv_boarding_pass_detail_arr_tlc)
    EwCustomTextView tvArrTlc;
    @BindView(R.id.tv_boarding_pass_detail_pdf)
    EwCustomTextView tvAsPdf;
    @BindView(R.id.ib_boarding_pass_detail_aztec)
    ImageButton ibAztecCode;
    @BindView(R.id.tv_boarding_pass_detail_boarding)
    EwCustomTextView tvBoarding;
    @BindView(R.id.tv_boarding_pass_detail_boarding_order)
    EwCustomTextView tvBoardingOrderGroup;
    @BindView(R.id.tv_boarding_pass_detail_carrier_code_flight_no)
    EwCustomTextView tvCarrierCodeFlightNo;
    @BindView(R.id.tv_boarding_pass_detail_date)
    EwCustomTextView tvDate;
    @BindView(R.id.tv_boarding_pass_detail_dep)
    EwCustomTextView tvDep;
    @BindView(R.id.tv_boarding_pass_detail_dep_tlc)
    EwCustomTextView tvDepTlc;
    @BindView(R.id.tv_boarding_pass_detail_enlarge)
    EwCustomTextView tvEnlarge;
    @BindView(R.id.tv_boarding_pass_detail_gate)
    EwCustomTextView tvGate;
    @BindView(R.id.tv_boarding_pass_detail_gate_closing)
    EwCustomTextView tvGateClosing;
    @BindView(R.id.tv_boarding_pass_detail_gate_closing_desc)
    EwCustomTextView tvGateClosingDesc;
    @BindView(R.id.tv_boarding_pass_detail_gate_desc)
    EwCustomTextView tvGateDesc;
    @BindView(R.id.tv_boarding_pass_detail_seat_desc)
    EwCustomTextView tvSeatDesc;
    @BindView(R.id.tv_boarding_pass_detail_operated_by)
    EwCustomTextView tvOperatedBy;
    @BindView(R.id.tv_boarding_pass_detail_passenger_name)
    EwCustomTextView tvPassengerFullName;
    @BindView(R.id.tv_boarding_pass_detail_passenger_status)
    EwCustomTextView tvPassengerStatus;
    @BindView(R.id.tv_boarding_pass_detail_seat)
    EwCustomTextView tvSeat;
    @BindView(R.id.tv_boarding_pass_detail_seq)
    EwCustomTextView tvSeq;
    @BindView(R.id.tv_boarding_pass_detail_wallet)
    EwCustomTextView tvShareWallet;
    @BindView(R.id.tv_boarding_pass_detail_terminal)
    EwCustomTextView tvTerminal;
    @BindView(R.id.tv_boarding_pass_detail_terminal_desc)
    EwCustomTextView tvTerminalDesc;
    @BindView(R.id.tv_boarding_pass_detail_time)
    EwCustomTextView tvTime;

    @BindString(R.string.module_boardingpass_text_link_maximize)
    String enlargeCodeRes;
    @BindString(R.string.module_boardingpass_text_link_minimize)
    String minimizeCodeRes;
    @BindString(R.string.module_boardingpass_text_sequence)
    String seqRes;
    @BindString(R.string.module_boardingpass_text_fare)
    String fareRes;

    /**
     * Passed unchanged to sharePdf.
     */
    private int type;

    /**
     * Pixel edge length of the code in the enlarged layout, and the target size for both loading
     * and Glide. It must be set in onCreateView before applyEnlargedLayout runs and before
     * onViewCreated starts the loader.
     */
    private int qrCodeSize;
    /**
     * Key passed to codeLoader.loadCode.
     */
    private long id;
    private String boardingPassLink;
    private String boardingPassMailLink;
    private String dep;
    private String arr;
    private String date;
    private String carrierCodeFlightNo;

    private Unbinder unbinder;
    /**
     * When true, the share buttons stay hidden, both in onCreateView and during transitions.
     */
    private boolean deleteable = false;
    /**
     * Current layout state, assigned at the start of applyEnlargedLayout and read by the
     * transition listener and updateEnlargeButton.
     */
    private boolean enlarged;
    /**
     * The host context if it implements BoardingPassDetailListener; set in onAttach and cleared in
     * onDetach.
     */
    private BoardingPassDetailListener listener;
    /**
     * Created in onCreate, dropped in onDestroy.
     */
    private BoardingPassCodeLoader codeLoader;

    /**
     * Counts the visible labels among gate closing, gate and terminal. Only when exactly one is
     * visible does it narrow the seat label to 3 ems; with 0, 2 or 3 visible the inflated width
     * stays. Example: only a gate given gives size 1, so setEms(3). It must run after onCreateView
     * has set those visibilities.
     */
    private void adjustSeatDescWidth() {
        int size = 0;
        if (tvGateClosingDesc.getVisibility() == View.VISIBLE) {
            size++;
        }
        if (tvGateDesc.getVisibility() == View.VISIBLE) {
            size++;
        }
        if (tvTerminalDesc.getVisibility() == View.VISIBLE) {
            size++;
        }
        if (size == 1) {
            tvSeatDesc.setEms(3);
        }
    }

    /**
     * Builds a new ChangeBounds for each layout change. Because enlarged already holds the new
     * state when this runs, the share buttons appear at the start of a shrink and disappear only
     * at the end of a grow, so they never pop in front of the moving code.
     */
    private Transition createBoundsTransition() {
        Transition tr = new ChangeBounds();
        tr.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                // Turning off both toggle views keeps a second toggle from starting while bounds
                // are still animating.
                if (tvEnlarge != null)
                    tvEnlarge.setClickable(false);
                if (ibAztecCode != null)
                    ibAztecCode.setClickable(false);

                // Only deleteable and enlarged are kept in fields, so the share flags are read
                // again from the arguments; getBoolean gives false for a missing key.
                if (tvAsPdf != null && !enlarged && !deleteable && getArguments() != null && getArguments().getBoolean("shareable_email")) {
                    tvAsPdf.setVisibility(View.VISIBLE);
                }
                if (tvShareWallet != null && !enlarged && !deleteable && getArguments() != null && getArguments().getBoolean("shareable_wallet")) {
                    tvShareWallet.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // The label and icon switch only after the animation, then the views become
                // clickable again.
                if (tvEnlarge != null) {
                    updateEnlargeButton();
                    tvEnlarge.setClickable(true);
                }
                if (ibAztecCode != null)
                    ibAztecCode.setClickable(true);

                // INVISIBLE rather than GONE, so the hidden buttons still take their layout space
                // and the constraints do not shift.
                if (tvAsPdf != null && enlarged) {
                    tvAsPdf.setVisibility(View.INVISIBLE);
                }
                if (tvShareWallet != null && enlarged) {
                    tvShareWallet.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
        return tr;
    }

    /**
     * Returns null for null input. Otherwise the whole text is kept, with the part from the first
     * space to the end at half size. Example: "10:15 AM" puts the span from index 5 to 8,
     * shrinking " AM". Text without a space gets no span.
     */
    private Spannable createSmallSuffixSpannable(String in) {
        Spannable out = null;
        if (in != null) {
            out = new SpannableString(in);
            if (in.contains(" ")) {
                out.setSpan(new RelativeSizeSpan(0.5f), in.indexOf(" "), in.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return out;
    }

    /**
     * Keys differ from parameter names: boardingTime goes to "boardingTimeOffset", boardingTime2
     * to "time", gateClosing to "gateClosureTime", flightNo to "carrierCodeFlightNo" and name to
     * "fullName". onCreateView reads the same strings, so a renamed key must change in both
     * places. The Boolean arguments are unboxed by putBoolean and must be non-null.
     */
    public static BoardingPassDetailFragment newInstance(long id, int type, String boardingPassLink, String boardingPassMailLink, String dep, String arr, String depTlc,
                                                         String arrTlc, String boardingTime, String gate, String gateClosing, String terminal, String seat, String boardingOrderGroup,
                                                         String boardingTime2, String date, String flightNo, String operatedBy, String name, String milesAndMore,
                                                         String seq, String tarif, Boolean deleteable, Boolean shareable_email, Boolean shareable_wallet, Boolean shareable_other, Boolean enlarged) {
        BoardingPassDetailFragment out = new BoardingPassDetailFragment();

        Bundle args = new Bundle();
        args.putLong("id", id);
        args.putInt("type", type);
        args.putString("boardingPassLink", boardingPassLink);
        args.putString("boardingPassMailLink", boardingPassMailLink);
        args.putString("dep", dep);
        args.putString("arr", arr);
        args.putString("depTlc", depTlc);
        args.putString("arrTlc", arrTlc);

        args.putString("boardingTimeOffset", boardingTime);
        args.putString("gate", gate);
        args.putString("gateClosureTime", gateClosing);
        args.putString("terminal", terminal);
        args.putString("seat", seat);
        args.putString("boardingOrderGroup", boardingOrderGroup);
        args.putString("time", boardingTime2);
        args.putString("date", date);
        args.putString("carrierCodeFlightNo", flightNo);
        args.putString("operatedBy", operatedBy);
        args.putString("fullName", name);
        args.putString("milesAndMore", milesAndMore);
        args.putString("seq", seq);
        args.putString("tarif", tarif);
        args.putBoolean("deleteable", deleteable);
        args.putBoolean("shareable_email", shareable_email);
        args.putBoolean("shareable_wallet", shareable_wallet);
        args.putBoolean("shareable_other", shareable_other);
        args.putBoolean("enlarged", enlarged);

        out.setArguments(args);
        return out;
    }


    /**
     * Does nothing once the activity is gone or destroyed, or the views are unbound. Otherwise it
     * gives the code button a white background and CENTER_INSIDE scaling, then loads the bitmap
     * with Glide, passing the placeholder drawable and qrSizer, whose target is qrCodeSize by
     * qrCodeSize.
     */
    private void showCode(Bitmap bitmap) {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (ibAztecCode != null) {
                com.bravaren.v1.ui.utilities.BarcodeSizeTransformation qrSizer = new com.bravaren.v1.ui.utilities.BarcodeSizeTransformation();
                ibAztecCode.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                int color = androidx.core.content.ContextCompat.getColor(requireContext(), R.color.color_white);
                ibAztecCode.setBackgroundColor(color);
                qrSizer.setTargetSize(qrCodeSize, qrCodeSize);
                com.bumptech.glide.Glide.with(this).load(bitmap).apply(new RequestOptions().e0(R.drawable.placeholder_boardingpass_detail).o0(qrSizer)).into(ibAztecCode);
            }
        }
    }

    /**
     * Each share view is visible only when its flag is true and the bundle's "enlarged" is false,
     * otherwise INVISIBLE. It reads enlarged from the bundle, not the field, and is only called
     * for passes that are not deletable.
     */
    private void updateShareButtons(Bundle b) {
        if (b.getBoolean("shareable_email") && !b.getBoolean("enlarged")) {
            tvAsPdf.setVisibility(View.VISIBLE);
        } else {
            tvAsPdf.setVisibility(View.INVISIBLE);
        }

        if (b.getBoolean("shareable_wallet") && !b.getBoolean("enlarged")) {
            tvShareWallet.setVisibility(View.VISIBLE);
        } else {
            tvShareWallet.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * While enlarged, the label offers minimizing with the shrink icon; otherwise it offers
     * enlarging with the enlarge icon.
     */
    private void updateEnlargeButton() {
        if (enlarged) {
            tvEnlarge.setText(minimizeCodeRes);
            tvEnlarge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shrink, 0, 0, 0);
        } else {
            tvEnlarge.setText(enlargeCodeRes);
            tvEnlarge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_enlarge, 0, 0, 0);
        }
    }

    /**
     * Stores the new state first so the transition listener sees it. Then it copies the current
     * constraints and reanchors the white background: enlarged, its top aligns with tvDep's top
     * and the code is qrCodeSize square; minimized, its top sits 5 dp below tvOperatedBy and the
     * code takes the minimized dimension. Views must already be bound.
     */
    public void applyEnlargedLayout(boolean enlargedTo) {
        this.enlarged = enlargedTo;
        ConstraintSet cs = new ConstraintSet();
        cs.clone(constraintLayout);
        if (enlargedTo) {
            // clear drops every earlier constraint of the white background, so the four connects
            // below define it completely in either state.
            cs.clear(vBackgroundWhite.getId());
            cs.connect(vBackgroundWhite.getId(), ConstraintSet.BOTTOM, tvEnlarge.getId(), ConstraintSet.BOTTOM, 0);
            cs.connect(vBackgroundWhite.getId(), ConstraintSet.TOP, tvDep.getId(), ConstraintSet.TOP, 0);
            cs.connect(vBackgroundWhite.getId(), ConstraintSet.START, vBackgroundBurgundy.getId(), ConstraintSet.START, 0);
            cs.connect(vBackgroundWhite.getId(), ConstraintSet.END, vBackgroundBurgundy.getId(), ConstraintSet.END, 0);
            cs.constrainWidth(ibAztecCode.getId(), qrCodeSize);
            cs.constrainHeight(ibAztecCode.getId(), qrCodeSize);
        } else {
            cs.clear(vBackgroundWhite.getId());
            cs.connect(vBackgroundWhite.getId(), ConstraintSet.BOTTOM, tvEnlarge.getId(), ConstraintSet.BOTTOM, 0);
            cs.connect(vBackgroundWhite.getId(), ConstraintSet.TOP, tvOperatedBy.getId(), ConstraintSet.BOTTOM, DpPixelConverter.dpToPx(5));
            cs.connect(vBackgroundWhite.getId(), ConstraintSet.START, vBackgroundBurgundy.getId(), ConstraintSet.START, 0);
            cs.connect(vBackgroundWhite.getId(), ConstraintSet.END, vBackgroundBurgundy.getId(), ConstraintSet.END, 0);
            // getDimension returns pixels as a float; the cast truncates any fraction.
            int minimizedSize = (int) getResources().getDimension(R.dimen.minimized_boarding_pass_size);
            cs.constrainWidth(ibAztecCode.getId(), minimizedSize);
            cs.constrainHeight(ibAztecCode.getId(), minimizedSize);
        }
        // beginDelayedTransition must come before applyTo; it records the current bounds so the
        // constraint change is animated instead of jumping.
        TransitionManager.beginDelayedTransition(constraintLayout, createBoundsTransition());
        cs.applyTo(constraintLayout);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the host does not implement the interface, listener stays null. onCreateView (with
        // arguments) and onClickEnlargeMinimize call it without a check, so hosts are expected to
        // implement it.
        if (context instanceof BoardingPassDetailListener) {
            listener = (BoardingPassDetailListener) context;
        }
    }

    @OnClick
    public void onClickBoardingPassAsPdf(View v) {
        if (listener != null) {
            listener.sharePdf(type, dep, arr, date, carrierCodeFlightNo, boardingPassMailLink);
        }
    }

    @OnClick
    public void onClickEnlargeMinimize(View v) {
        listener.onEnlargeToggled();
    }

    @OnClick
    public void onClickSaveToWallet(View v) {
        if (listener != null) {
            listener.saveToWallet(boardingPassLink);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Creating the loader here means it exists before onViewCreated starts the background
        // load.
        super.onCreate(savedInstanceState);
        codeLoader = new BoardingPassCodeLoader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root is cast to FrameLayout, so it must be one.
        final FrameLayout v = (FrameLayout) inflater.inflate(R.layout.fragment_boardingpass_detail, container, false);
        // Binding must happen before any view field is used; the unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, v);

        if (getArguments() != null) {
            Bundle a = getArguments();
            boardingPassLink = a.getString("boardingPassLink");
            boardingPassMailLink = a.getString("boardingPassMailLink");
            dep = a.getString("dep");
            tvDep.setText(dep);
            arr = a.getString("arr");
            tvArr.setText(arr);
            tvDepTlc.setText(a.getString("depTlc"));
            tvArrTlc.setText(a.getString("arrTlc"));
            // A null formatted time hides the boarding time with INVISIBLE, keeping its space,
            // while the optional rows below use GONE.
            String boardingTime = com.bravaren.v1.utils.TimeFormatUtils.formatTime(a.getString("boardingTimeOffset"));
            if (boardingTime != null) {
                tvBoarding.setText(createSmallSuffixSpannable(boardingTime), TextView.BufferType.SPANNABLE);
            } else {
                tvBoarding.setVisibility(View.INVISIBLE);
            }
            String gate = a.getString("gate");
            // A null or empty gate removes both value and label with GONE, which
            // adjustSeatDescWidth then counts as absent.
            if (gate != null && !gate.isEmpty()) {
                tvGate.setVisibility(View.VISIBLE);
                tvGate.setText(gate);
                tvGateDesc.setVisibility(View.VISIBLE);
            } else {
                tvGate.setVisibility(View.GONE);
                tvGateDesc.setVisibility(View.GONE);
            }

            String gateClosureTime = com.bravaren.v1.utils.TimeFormatUtils.formatTime(a.getString("gateClosureTime"));
            if (gateClosureTime != null && !gateClosureTime.isEmpty()) {
                tvGateClosingDesc.setVisibility(View.VISIBLE);
                tvGateClosing.setVisibility(View.VISIBLE);
                tvGateClosing.setText(createSmallSuffixSpannable(gateClosureTime), TextView.BufferType.SPANNABLE);
            } else {
                tvGateClosingDesc.setVisibility(View.GONE);
                tvGateClosing.setVisibility(View.GONE);
            }

            String terminal = a.getString("terminal");
            if (terminal != null && !terminal.isEmpty()) {
                tvTerminal.setVisibility(View.VISIBLE);
                tvTerminal.setText(terminal);
                tvTerminalDesc.setVisibility(View.VISIBLE);
            } else {
                tvTerminal.setVisibility(View.GONE);
                tvTerminalDesc.setVisibility(View.GONE);
            }
            tvSeat.setText(a.getString("seat"));

            String boardingOrderGroup = a.getString("boardingOrderGroup");
            // Shown only for a positive number, e.g. "3" gives the group label followed by " 3".
            // "0", a negative value or a non-numeric value hides it.
            if (boardingOrderGroup != null && boardingOrderGroup.length() > 0 && boardingOrderGroup.matches("\\+?0*[1-9]\\d*")) {
                tvBoardingOrderGroup.setVisibility(View.VISIBLE);
                tvBoardingOrderGroup.setText(String.format("%s %s", getString(R.string.module_boardingpass_text_group), boardingOrderGroup));
            } else {
                tvBoardingOrderGroup.setVisibility(View.GONE);
            }
            tvTime.setText(a.getString("time"));
            tvDate.setText(a.getString("date"));
            date = a.getString("date");
            tvPassengerFullName.setText(a.getString("fullName"));
            carrierCodeFlightNo = a.getString("carrierCodeFlightNo");
            tvCarrierCodeFlightNo.setText(carrierCodeFlightNo);
            String operatedBy = a.getString("operatedBy");
            // trim hides an operator text made only of whitespace.
            if (operatedBy != null && !operatedBy.trim().isEmpty()) {
                tvOperatedBy.setVisibility(View.VISIBLE);
                tvOperatedBy.setText(operatedBy);
            } else {
                tvOperatedBy.setVisibility(View.GONE);
            }

            // A missing status becomes empty text rather than null.
            String milesAndMore = "";
            if (a.getString("milesAndMore") != null) {
                milesAndMore = a.getString("milesAndMore");
            }
            tvPassengerStatus.setText(milesAndMore);

            tvSeq.setText(seqRes + " " + a.getString("seq") + "\n" + fareRes + " " + a.getString("tarif"));

            deleteable = a.getBoolean("deleteable");
            boolean shareableOther = a.getBoolean("shareable_other");
            // deleteable takes priority over shareable_other, so exactly one of the three host
            // states is chosen per onCreateView.
            if (deleteable) {
                listener.showDeletableState();
            } else if (shareableOther) {
                listener.showShareableState();
            } else {
                listener.showDefaultState();
            }

            // A deletable pass hides both share buttons whatever the share flags say.
            if (deleteable) {
                tvAsPdf.setVisibility(View.INVISIBLE);
                tvShareWallet.setVisibility(View.INVISIBLE);
            } else {
                updateShareButtons(a);
            }
            id = a.getLong("id");
            type = a.getInt("type");
            // code size follows the measured white background, with a fixed fallback
            qrCodeSize = vBackgroundWhite != null && vBackgroundWhite.getMeasuredWidth() > 0 ? vBackgroundWhite.getMeasuredWidth() - DpPixelConverter.dpToPx(20) : DpPixelConverter.dpToPx(250);
            // Applies the stored state through the same constraint path as a later toggle.
            applyEnlargedLayout(a.getBoolean("enlarged"));
            adjustSeatDescWidth();
            // Sets the label at once instead of waiting for onTransitionEnd.
            updateEnlargeButton();
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The load task started in onViewCreated reads this field when it runs, not when it is
        // queued.
        codeLoader = null;
    }

    @Override
    public void onDestroyView() {
        // The Glide request is cleared before unbinding, while ibAztecCode is still set.
        if (ibAztecCode != null) {
            com.bumptech.glide.Glide.with(this).clear(ibAztecCode);
        }
        if (unbinder != null) {
            // ButterKnife's unbind sets the bound view fields to null, which is why the transition
            // listener and showCode check views for null.
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Click handlers that check listener then skip their work.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs on the background executor. The lambda reads id, qrCodeSize and codeLoader from
        // this fragment when it executes, and these are set in onCreate and onCreateView.
        Renrilor.getBackgroundExecutor().execute(() -> codeLoader.loadCode(id, qrCodeSize, new CodeLoadCallback(this)));
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Contract the host activity implements. onCreateView calls one of the three show*State
     * methods; the rest are driven by clicks.
     */
    public interface BoardingPassDetailListener {
        void showDefaultState();

        void showShareableState();

        void saveToWallet(String boardingPassLink);

        void onEnlargeToggled();

        void sharePdf(int type, String dep, String arr, String date, String carrierCodeFlightNo, String boardingPassMailLink);

        void showDeletableState();
    }

    /**
     * A static nested class, so it holds no implicit reference to the fragment; the fragment is
     * handed to the WeakFragmentCallback base.
     */
    private static final class CodeLoadCallback extends WeakFragmentCallback<BoardingPassDetailFragment> implements BoardingPassCodeLoader.Callback {
        CodeLoadCallback(BoardingPassDetailFragment fragment) {
            super(fragment);
        }

        @Override
        public void onError() {
        }

        @Override
        public void onCodeLoaded(final Bitmap bitmap) {
            // Hands the bitmap to showCode through runWithFragment, so the drawing runs only
            // through that base-class call.
            runWithFragment(fragment -> fragment.showCode(bitmap));
        }
    }
}
