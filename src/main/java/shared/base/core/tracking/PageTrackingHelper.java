package shared.base.core.tracking;

import java.util.HashMap;
import java.util.Map;

/**
 * Names a screen for tracking after its class, and builds the parameters of the page events it
 * sends.
 */
public class PageTrackingHelper {

    public static final class PageTrackingEvent {

        private PageTrackingEvent() {
        }

        public enum PageTrackingEvents {
            APIS_DATA("apis_data");

            private final String name;

            PageTrackingEvents(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }
        }
    }

    private final Class<?> screen;

    public PageTrackingHelper(Class<?> screen) {
        this.screen = screen;
    }

    /**
     * The screen class's simple name without a trailing "Activity", e.g. "ApisData".
     */
    public String screenName() {
        String name = screen.getSimpleName();
        return name.endsWith("Activity") ? name.substring(0, name.length() - "Activity".length()) : name;
    }

    public Map<String, Object> screenClass() {
        Map<String, Object> params = new HashMap<>();
        params.put("screen_class", screen.getName());
        return params;
    }

    public Map<String, Object> buildParams(PageTrackingEvent.PageTrackingEvents event) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", screenName());
        params.put("event", event.getName());
        return params;
    }
}
