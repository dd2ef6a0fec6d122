package app.flyup

/**
 * Implemented by the host activity to hear that a fly-up sheet (a bottom sheet over the screen)
 * has been shown.
 */
interface FlyUpListener {
    fun onFlyUp()
}
