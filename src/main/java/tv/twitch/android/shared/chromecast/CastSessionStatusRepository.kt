/*
 * Turns Cast session callbacks into a stream of CastSessionStatus values. A subscriber first gets
 * the status of the current session and then every state the listener callbacks push. The listener
 * is registered on subscription and removed when the stream terminates or is cancelled. Only
 * sessions with a media client count as connected, and among the callbacks only onSessionEnded
 * pushes Disconnected.
 */
package tv.twitch.android.shared.chromecast

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.StateObserver

class CastSessionStatusRepository @Inject constructor(
    private val sessionManager: SessionManager?
) : SessionManagerListener<CastSession>, DataProvider<CastSessionStatus> {

    private val castStateUpdater = StateObserver<CastSessionStatus>()

    override fun dataObserver(): Flowable<CastSessionStatus> = observeSessionUpdates()

    private fun observeSessionUpdates(): Flowable<CastSessionStatus> = castStateUpdater
        .stateObserver()
        .startWith(currentState(sessionManager?.currentCastSession))
        .doOnSubscribe {
            sessionManager?.addSessionManagerListener(this, CastSession::class.java)
        }
        .doFinally {
            sessionManager?.removeSessionManagerListener(this, CastSession::class.java)
        }

    private fun currentState(session: CastSession?): CastSessionStatus =
        verifyAndConstructConnectedState(session) ?: CastSessionStatus.Disconnected

    override fun onSessionEnded(session: CastSession, error: Int) {
        // Disconnected is pushed whatever the error code is.
        castStateUpdater.pushState(CastSessionStatus.Disconnected)
    }

    override fun onSessionEnding(session: CastSession) {
        //no-op
    }

    /**
     * A started session without a media client pushes nothing.
     */
    override fun onSessionStarted(session: CastSession, sessionId: String) {
        verifyAndConstructConnectedState(session)?.let { state ->
            castStateUpdater.pushState(state)
        }
    }

    /**
     * A resumed session without a media client pushes nothing, so the previous state stays
     * current.
     */
    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        verifyAndConstructConnectedState(session)?.let { state ->
            castStateUpdater.pushState(state)
        }
    }

    override fun onSessionResumeFailed(session: CastSession, error: Int) {
        //no-op
    }

    override fun onSessionResuming(session: CastSession, sessionId: String) {
        //no-op
    }

    override fun onSessionStartFailed(session: CastSession, error: Int) {
        //no-op
    }

    override fun onSessionStarting(session: CastSession) {
        // no-op
    }

    override fun onSessionSuspended(session: CastSession, reason: Int) {
        // no-op
    }

    /**
     * A missing session also gives null, which currentState maps to Disconnected.
     */
    private fun verifyAndConstructConnectedState(session: CastSession?): CastSessionStatus.Connected? {
        //don't return connected state if the media client is null.
        return if (session == null || session.remoteMediaClient == null) {
            null
        } else {
            CastSessionStatus.Connected(session)
        }
    }
}
