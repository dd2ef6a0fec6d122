package app.flyup

import host.ChromeHost

/**
 * Implemented by the host activity to hear that a fly-up sheet (a bottom sheet over the screen)
 * has been shown: the host hides its chrome until the sheet closes.
 */
interface FlyUpListener : ChromeHost {
    fun onFlyUp() = hideChrome()
}
