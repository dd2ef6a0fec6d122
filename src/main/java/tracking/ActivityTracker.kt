package tracking

import provider.ServiceLocator

/**
 * Reports the activity in front to the analytics tracker's lifecycle: a resumed activity starts
 * (or goes on with) the lifecycle session, a paused one pauses it.
 */
class ActivityTracker private constructor() {

    fun onActivityResumed() = ServiceLocator.getService().reset()

    fun onActivityPaused() = ServiceLocator.getService().flush()

    companion object {
        private val instance = ActivityTracker()

        @JvmStatic
        fun getInstance(): ActivityTracker = instance
    }
}
