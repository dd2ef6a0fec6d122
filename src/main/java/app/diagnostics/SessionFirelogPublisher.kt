/*
 * Interface for publishing session data; getPublisher fetches its implementation from the default
 * Firebase app's components on each call.
 */
package app.diagnostics

import com.google.firebase.Firebase
import com.google.firebase.app

internal interface SessionFirelogPublisher {

    fun publishSession(sessionDetails: SessionData)

    companion object {
        fun getPublisher() :  SessionFirelogPublisher{
            val sessionPublisher = Firebase.app[SessionFirelogPublisher::class.java]
            return sessionPublisher
        }
    }
}
