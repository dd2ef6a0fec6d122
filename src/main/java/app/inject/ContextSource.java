/*
 * Supplies a DependencyScope through its single getter, named getContext.
 */
package app.inject;

public interface ContextSource {
    DependencyScope getContext();
}
