/*
 * Turns a TrackingAction into a map of string-keyed analytics parameters.
 */
package app.tracking2;

import java.util.Map;

public interface AnalyticsParamsMapper {
    Map<String, ?> mapParams(TrackingAction trackingAction);
}
