/*
 * Binds the three-text layout with its optional views: one barrier, one image, one Lottie
 * animation and eight custom text views. inflate creates the layout and hands its root to bind.
 * bind looks up all eleven children one after another and stops at the first one missing, throwing
 * with that view's resource name. Because the binding is only constructed after every lookup
 * succeeds, callers can use any public field without null checks.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bravaren.v1.ui.customview.EwCustomTextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class BarrierTextBinding implements ViewBinding {

    /**
     * Filled from ViewIds.locationLoading, not from an id matching the field name.
     */
    @NonNull
    public final LottieAnimationView animation;
    @NonNull
    public final Barrier barrier;
    /**
     * Filled from ViewIds.imageOptionalEnd.
     */
    @NonNull
    public final ImageView image;
    /**
     * Filled from ViewIds.startDate, which is also the first text view bind looks up.
     */
    @NonNull
    public final EwCustomTextView startDate;
    @NonNull
    public final EwCustomTextView text2Start;
    /**
     * Filled from ViewIds.textOptionalEnd, not from an id matching the field name.
     */
    @NonNull
    public final EwCustomTextView text3Start;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final EwCustomTextView textOptionalEndLeft;
    @NonNull
    public final EwCustomTextView textOptionalMiddle;
    @NonNull
    public final EwCustomTextView textOptionalMiddle2;
    @NonNull
    public final EwCustomTextView textOptionalMiddle3;
    @NonNull
    public final EwCustomTextView textOptionalTopRight;

    /**
     * Parameters arrive in this order: barrier, then the start, second and third start texts, the
     * image, the animation, then the four optional texts. Eight of them share the type
     * EwCustomTextView, so swapping two arguments still compiles but leaves fields pointing at the
     * wrong views. Any call must keep this order.
     */
    private BarrierTextBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
                               @NonNull EwCustomTextView textView, @NonNull EwCustomTextView textView2,
                               @NonNull EwCustomTextView textView3, @NonNull ImageView imageView,
                               @NonNull LottieAnimationView lottieAnimationView,
                               @NonNull EwCustomTextView textView4, @NonNull EwCustomTextView textView5,
                               @NonNull EwCustomTextView textView6, @NonNull EwCustomTextView textView7,
                               @NonNull EwCustomTextView textView8) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.startDate = textView;
        this.text2Start = textView2;
        this.text3Start = textView3;
        this.image = imageView;
        this.animation = lottieAnimationView;
        this.textOptionalEndLeft = textView4;
        this.textOptionalMiddle = textView5;
        this.textOptionalMiddle2 = textView6;
        this.textOptionalMiddle3 = textView7;
        this.textOptionalTopRight = textView8;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BarrierTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout root instead of
        // parent, which is what bind needs. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.three_text_start_optional, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BarrierTextBinding bind(@NonNull View rootView) {
        // The nesting checks views in the order barrier, startDate, text2Start, textOptionalEnd,
        // imageOptionalEnd, locationLoading, then the optional texts. id always holds the id of
        // the lookup that just ran. So if the first nine lookups succeed but textOptionalMiddle2
        // is absent, the error names ViewIds.textOptionalMiddle2.
        int id = ViewIds.barrier;
        Barrier barrier = ViewBindings.findChildViewById(rootView, id);
        if (barrier != null) {
            id = ViewIds.startDate;
            EwCustomTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                id = ViewIds.text2Start;
                EwCustomTextView textView2 = ViewBindings.findChildViewById(rootView, id);
                if (textView2 != null) {
                    id = ViewIds.textOptionalEnd;
                    EwCustomTextView textView3 = ViewBindings.findChildViewById(rootView, id);
                    if (textView3 != null) {
                        id = ViewIds.imageOptionalEnd;
                        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
                        if (imageView != null) {
                            id = ViewIds.locationLoading;
                            LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
                            if (lottieAnimationView != null) {
                                id = ViewIds.textOptionalEndLeft;
                                EwCustomTextView textView4 = ViewBindings.findChildViewById(rootView, id);
                                if (textView4 != null) {
                                    id = ViewIds.textOptionalMiddle;
                                    EwCustomTextView textView5 = ViewBindings.findChildViewById(rootView, id);
                                    if (textView5 != null) {
                                        id = ViewIds.textOptionalMiddle2;
                                        EwCustomTextView textView6 = ViewBindings.findChildViewById(rootView, id);
                                        if (textView6 != null) {
                                            id = ViewIds.textOptionalMiddle3;
                                            EwCustomTextView textView7 = ViewBindings.findChildViewById(rootView, id);
                                            if (textView7 != null) {
                                                id = ViewIds.textOptionalTopRight;
                                                EwCustomTextView textView8 = ViewBindings.findChildViewById(rootView, id);
                                                if (textView8 != null) {
                                                    // The cast to ConstraintLayout comes only after all
                                                    // eleven lookups succeed. A root of another type
                                                    // therefore passes every lookup and fails here with
                                                    // ClassCastException.
                                                    return new BarrierTextBinding((ConstraintLayout) rootView, barrier,
                                                            textView, textView2, textView3, imageView,
                                                            lottieAnimationView, textView4, textView5, textView6,
                                                            textView7, textView8);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed null check. The resource name is resolved through the root
        // view's resources, using whichever id was set last.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
