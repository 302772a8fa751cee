/*
 * State kept in the shared repository. The base session property lets callers read the session
 * without matching on the subtype; it is null only for NoSession.
 */
package tv.twitch.android.shared.qna.pub.models

import tv.twitch.android.models.channel.ChannelInfo

sealed class QnaSessionState(open val session: QnaSession?) {
    object NoSession : QnaSessionState(session = null)
    data class ActiveSession(val channel: ChannelInfo, override val session: QnaSession, val hasQnaSubmissions: Boolean) :
            QnaSessionState(session = session)
}
