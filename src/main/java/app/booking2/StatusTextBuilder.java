/*
 * Turns a Journey into the texts and flags that a status screen shows. bindState stores the
 * journey, re-enables the action and runs one apply method chosen by the action's type. Each apply
 * method overwrites all six text fields from string resources, so no text from an earlier bind
 * survives, and the getters then return those fields. The info getters cast the stored action to
 * the class for its type, and the two formatting methods fill in a resource only for flight
 * actions.
 */
package app.booking2;

import android.content.Context;
import android.text.TextUtils;

import app.resources.ResourceIds;
import app.selfservice.CancelAction;
import app.selfservice.FlightAction;
import app.selfservice.Journey;
import app.selfservice.Token;
import app.selfservice.TrainAction;
import app.selfservice.TrainV2Option;
import app.selfservice.TripAction;
import app.selfservice.VoucherCancelOption;
import app.validation.KeyValidator;

import java.util.List;

public class StatusTextBuilder {

    /**
     * Null until bindState runs; every getter that reads it needs a bound journey first.
     */
    private Journey state;

    /**
     * Only the TRAIN_V2 texts set actionEnabled to false, and bindState sets it back to true before
     * each bind. detailsVisible is never changed.
     */
    private boolean actionEnabled = true;
    private boolean detailsVisible = true;
    private String actionLabel;
    private String message;
    private String secondaryLabel;
    private String summary;
    private String subtitle;
    private String title;

    /**
     * The title resource doubles as the action label, and both message and summary use the
     * placeholder.
     */
    private void applyTrainV2Texts(Context context) {
        title = context.getString(ResourceIds.trainV2Title);
        subtitle = context.getString(ResourceIds.trainV2Subtitle);
        message = context.getString(ResourceIds.placeholderText);
        summary = context.getString(ResourceIds.placeholderText);
        secondaryLabel = context.getString(ResourceIds.trainV2SecondaryLabel);
        actionEnabled = false;
        actionLabel = context.getString(ResourceIds.trainV2Title);
    }

    private void applyTrainTexts(Context context) {
        title = context.getString(ResourceIds.trainTitle);
        subtitle = context.getString(ResourceIds.placeholderText);
        message = context.getString(ResourceIds.placeholderText);
        summary = context.getString(ResourceIds.summaryPrefix) + ": ";
        actionLabel = context.getString(ResourceIds.trainActionLabel);
        secondaryLabel = context.getString(ResourceIds.placeholderText);
    }

    /**
     * True when the first segment's carrier code passes KeyValidator or the confirmation is
     * non-empty. The FlightAction cast holds because applyFlightTexts is the only caller.
     */
    private boolean hasExtras(Context context) {
        return KeyValidator.isValid(((FlightAction) state.action).itinerary.getFirstSegment().carrierCode) || !TextUtils.isEmpty(((FlightAction) state.action).confirmation);
    }

    /**
     * Joins each passenger token's value with ", ". For example, tokens A, B and C give "A, B, C",
     * and no passengers give an empty string.
     */
    private String joinItemNames() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < state.passengers.size(); i++) {
            builder.append(((Token) state.passengers.get(i)).getValue());
            if (i < state.passengers.size() - 1) {
                builder.append(", ");
            }
        }
        return builder.toString();
    }

    /**
     * Separates the items with ", " and puts the listAndWord resource before the last one. With
     * that word as "and", [A, B, C] gives "A, B and C", [A, B] gives "A and B" and [A] gives "A";
     * a null or empty list gives "".
     */
    private String joinWithAnd(Context context, List items) {
        if (items == null || items.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder((String) items.get(0));
        for (int i = 1; i < items.size(); i++) {
            if (i < items.size() - 1) {
                builder.append(",");
                builder.append(" ");
                builder.append((String) items.get(i));
            } else {
                builder.append(" ");
                builder.append(context.getString(ResourceIds.listAndWord));
                builder.append(" ");
                builder.append((String) items.get(i));
            }
        }
        return builder.toString();
    }

    /**
     * A journey type of exactly 4 selects the alternate reject subtitle; every other value uses
     * the standard one.
     */
    private String getTypeLabel(Context context) {
        if (state.type != 4) {
            return context.getString(ResourceIds.rejectSubtitle);
        }
        return context.getString(ResourceIds.rejectSubtitleTypeFour);
    }

    private void applyCancelVoucherTexts(Context context) {
        title = context.getString(ResourceIds.voucherCancelTitle);
        subtitle = context.getString(ResourceIds.voucherCancelSubtitle);
        message = context.getString(ResourceIds.placeholderText);
        summary = context.getString(ResourceIds.placeholderText);
        actionLabel = context.getString(ResourceIds.standardActionLabel);
        secondaryLabel = context.getString(ResourceIds.placeholderText);
    }

    private void applyCancelTexts(Context context) {
        title = context.getString(ResourceIds.cancelTitle);
        subtitle = context.getString(ResourceIds.placeholderText);
        message = context.getString(ResourceIds.placeholderText);
        summary = context.getString(ResourceIds.summaryPrefix) + ": ";
        actionLabel = context.getString(ResourceIds.standardActionLabel);
        secondaryLabel = context.getString(ResourceIds.placeholderText);
    }

    private void applyDefaultTexts(Context context) {
        title = context.getString(ResourceIds.placeholderText);
        subtitle = context.getString(ResourceIds.placeholderText);
        message = context.getString(ResourceIds.placeholderText);
        summary = context.getString(ResourceIds.placeholderText);
        actionLabel = context.getString(ResourceIds.fallbackActionLabel);
        secondaryLabel = context.getString(ResourceIds.placeholderText);
    }

    private void applyFlightTexts(Context context) {
        title = context.getString(ResourceIds.flightTitle);
        subtitle = context.getString(ResourceIds.flightSubtitle);
        message = joinItemNames();
        // As in the train and cancel texts, the summary is only the prefix resource followed by ":
        // ".
        summary = context.getString(ResourceIds.summaryPrefix) + ": ";
        // The extended action label replaces the standard one when hasExtras finds a valid carrier
        // code or a confirmation.
        actionLabel = context.getString(hasExtras(context) ? ResourceIds.extendedActionLabel : ResourceIds.standardActionLabel);
        secondaryLabel = context.getString(ResourceIds.placeholderText);
    }

    private void applyRejectTexts(Context context) {
        title = context.getString(ResourceIds.rejectTitle);
        subtitle = getTypeLabel(context);
        message = context.getString(ResourceIds.placeholderText);
        summary = context.getString(ResourceIds.placeholderText);
        actionLabel = context.getString(ResourceIds.fallbackActionLabel);
        secondaryLabel = context.getString(ResourceIds.placeholderText);
    }

    /**
     * Formats the resource with the flight's segments, joined by joinWithAnd, only when resId is
     * segmentsFormat and the bound action is a flight. Any other id or action type returns the
     * resource text unformatted.
     */
    public String getTextWithList(Context context, int resId) {
        String text = context.getString(resId);
        if (resId == ResourceIds.segmentsFormat) {
            TripAction model = state.action;
            if (model.type == TripAction.ActionType.FLIGHT) {
                return String.format(text, joinWithAnd(context, ((FlightAction) model).segments));
            }
        }
        return text;
    }

    /**
     * Follows the same pattern as getTextWithList, filling labelFormat with the flight's label.
     */
    public String getTextWithPrice(Context context, int resId) {
        String text = context.getString(resId);
        if (resId == ResourceIds.labelFormat) {
            TripAction model = state.action;
            if (model.type == TripAction.ActionType.FLIGHT) {
                return String.format(text, ((FlightAction) model).label);
            }
        }
        return text;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public String getSecondaryLabel() {
        return secondaryLabel;
    }

    /**
     * Casts the bound action without checking, so callers must check getState().type first or a
     * mismatched type throws ClassCastException.
     */
    public VoucherCancelOption getCancelInfo() {
        return (VoucherCancelOption) state.action;
    }

    public CancelAction getRefundInfo() {
        return (CancelAction) state.action;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public FlightAction getFlightInfo() {
        return (FlightAction) state.action;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the bound action's history, not the passengers that joinItemNames reads.
     */
    public List getItems() {
        return state.action.history;
    }

    public String getMessage() {
        return message;
    }

    public String getSummary() {
        return summary;
    }

    public TripAction getState() {
        return state.action;
    }

    public TrainAction getRebookInfo() {
        return (TrainAction) state.action;
    }

    public TrainV2Option getRailInfo() {
        return (TrainV2Option) state.action;
    }

    public boolean isDetailsVisible() {
        return detailsVisible;
    }

    public boolean isActionEnabled() {
        return actionEnabled;
    }

    public void bindState(Context context, Journey result) {
        state = result;
        actionEnabled = true;
        // Enum values without a case here get the placeholder texts and the fallback action label.
        switch (result.action.type) {
            case FLIGHT:
                applyFlightTexts(context);
                break;
            case TRAIN:
                applyTrainTexts(context);
                break;
            case TRAIN_V2:
                applyTrainV2Texts(context);
                break;
            case CANCEL:
                applyCancelTexts(context);
                break;
            case REJECT:
                applyRejectTexts(context);
                break;
            case CANCEL_2_VOUCHER:
                applyCancelVoucherTexts(context);
                break;
            default:
                applyDefaultTexts(context);
                break;
        }
    }
}
