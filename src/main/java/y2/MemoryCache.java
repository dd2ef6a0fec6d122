package y2;

import com.renrilor.android.models.SegmentModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.selfservice.TripAction;
import t2.OptionStatus;

/**
 * Process-wide in-memory state of the self-service flow: the options loaded per journey, the
 * status of the search for alternatives and the option the user picked. The offer waiting for its
 * registration (the cached choice) and the confirmation id are the ones app.cache.MemoryCache
 * keeps: the flights update matches the pending offer and stores its confirmation id there.
 * Nothing is persisted.
 */
public final class MemoryCache {

    private static final MemoryCache INSTANCE = new MemoryCache();

    /**
     * Options by the confirmation id of the journey they were loaded for.
     */
    private final Map<String, List<TripAction>> options = new HashMap<>();

    /**
     * The options put last, the ones the selection refers to.
     */
    private List<TripAction> currentOptions;

    private OptionStatus optionStatus = OptionStatus.NOT_DEFINED;

    /**
     * The status (index) of the picked option; -1 while nothing is picked.
     */
    private int selectedIndex = -1;

    private MemoryCache() {
    }

    public static MemoryCache getInstance() {
        return INSTANCE;
    }

    /**
     * Picks the option whose status equals the given index among the current options.
     */
    public synchronized void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public synchronized List<TripAction> getOptions(SegmentModel journey) {
        return options.get(journey.confirmationId);
    }

    public synchronized void putOptions(SegmentModel journey, List<TripAction> journeyOptions) {
        options.put(journey.confirmationId, journeyOptions);
        currentOptions = journeyOptions;
    }

    /**
     * Drops every loaded option; the picked index stays until another option is picked.
     */
    public synchronized void clearOptions() {
        options.clear();
        currentOptions = null;
    }

    public synchronized OptionStatus getOptionStatus() {
        return optionStatus;
    }

    public synchronized void setOptionStatus(OptionStatus optionStatus) {
        this.optionStatus = optionStatus;
    }

    /**
     * The current option whose status equals the picked index, or null when there is none.
     */
    public synchronized TripAction getSelectedOption() {
        if (currentOptions == null) {
            return null;
        }
        for (TripAction option : currentOptions) {
            if (option.status == selectedIndex) {
                return option;
            }
        }
        return null;
    }

    public String getConfirmationId() {
        return app.cache.MemoryCache.getInstance().getConfirmationId();
    }

    public void setConfirmationId(String confirmationId) {
        app.cache.MemoryCache.getInstance().setConfirmationId(confirmationId);
    }

    public String getCachedChoice() {
        return app.cache.MemoryCache.getInstance().getOfferId();
    }

    public void setCachedChoice(String cachedChoice) {
        app.cache.MemoryCache.getInstance().setOfferId(cachedChoice);
    }
}
