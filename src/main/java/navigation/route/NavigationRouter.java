/*
 * Resolves a path with options to a Route. Route and RouteOptions declare no methods.
 */
package navigation.route;

public interface NavigationRouter {
    Route resolve(String path, RouteOptions options);

    interface Route {

    }

    interface RouteOptions {
    }
}
