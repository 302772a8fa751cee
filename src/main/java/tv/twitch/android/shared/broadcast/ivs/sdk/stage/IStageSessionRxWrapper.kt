package tv.twitch.android.shared.broadcast.ivs.sdk.stage

import android.view.TextureView
import io.reactivex.Flowable
import tv.twitch.android.shared.broadcast.ivs.sdk.scenes.SelectedCamera

/**
 * A stage (multi-participant call) session as the guest screens use it: the local preview and
 * devices, joining and leaving, the remote participants subscribed to, and the session's events.
 */
interface IStageSessionRxWrapper {
    fun stageEventObserver(): Flowable<StageEvent>

    fun initializeUserPreview()

    fun configureCamera(enabled: Boolean, selectedCamera: SelectedCamera, flipped: Boolean)

    fun setIsMuted(isMuted: Boolean)

    fun join(token: String)

    fun maybeSubscribeToParticipants(participantIds: List<String>)

    fun maybeSubscribeToParticipant(participantId: String)

    fun maybeUnsubscribeFromParticipant(participantId: String)

    fun getPreviewView(participantId: String): TextureView?

    fun leave(reason: String)

    fun clear()
}
