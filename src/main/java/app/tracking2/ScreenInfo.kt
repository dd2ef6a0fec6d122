/*
 * Pairs a ScreenName with string-keyed parameters whose values may be null.
 */
package app.tracking2

interface ScreenInfo {
    val screen: ScreenName

    val params: Map<String, Any?>
}
