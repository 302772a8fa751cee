/*
 * Gives every SessionManagerListener callback an empty body, so an open subclass can override only
 * the session events it needs and silently ignore the rest.
 */
package tv.twitch.android.shared.chromecast

import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener

/**
 * The listener is typed on the generic Session to match
 * ChromecastHelper.addSessionManagerListener, which takes a SessionManagerListener<Session>.
 */
open class SessionManagerListenerImpl : SessionManagerListener<Session> {
    override fun onSessionStarting(session: Session) {
    }
    override fun onSessionStarted(session: Session, sessionId: String) {
    }
    override fun onSessionStartFailed(session: Session, error: Int) {
    }
    override fun onSessionEnding(session: Session) {
    }
    override fun onSessionEnded(session: Session, error: Int) {
    }
    override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
    }
    override fun onSessionResumeFailed(session: Session, error: Int) {
    }
    override fun onSessionSuspended(session: Session, reason: Int) {
    }
    override fun onSessionResuming(session: Session, sessionId: String) {
    }
}
