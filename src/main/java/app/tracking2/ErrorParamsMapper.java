/*
 * Builds a string-keyed parameter map from an ErrorCodeProvider for error tracking.
 */
package app.tracking2;

import java.util.Map;

public interface ErrorParamsMapper {
    Map<String, ?> mapErrorParams(ErrorCodeProvider errorCodeProvider);
}
