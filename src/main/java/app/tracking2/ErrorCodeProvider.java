package app.tracking2;

/**
 * Reports the ErrorCode used when an error is tracked.
 */
public interface ErrorCodeProvider {
    ErrorCode getErrorCode();
}
