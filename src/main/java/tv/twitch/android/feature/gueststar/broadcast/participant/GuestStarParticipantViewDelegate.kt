/*
 * Inflates the participant layout and exposes two of its parts: the overlay view, wrapped as a
 * GuestStarParticipantOverlayViewDelegate, and the preview area, wrapped as a
 * ViewDelegateContainer. GuestStarParticipantPresenter.attach hands these to its overlay and
 * preview sub-presenters, which drive those child views while this delegate draws nothing itself.
 */
package tv.twitch.android.feature.gueststar.broadcast.participant

import android.content.Context
import android.view.LayoutInflater
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.feature.gueststar.broadcast.overlay.GuestStarParticipantOverlayViewDelegate
import tv.twitch.android.feature.gueststar.broadcast.participant.GuestStarParticipantPresenter.State
import tv.twitch.android.feature.gueststar.databinding.GuestStarParticipantViewBinding

class GuestStarParticipantViewDelegate(
    context: Context,
    viewBinding: GuestStarParticipantViewBinding = GuestStarParticipantViewBinding.inflate(LayoutInflater.from(context))
) : RxViewDelegate<State, ViewDelegateEvent>(viewBinding.root) {

    internal val overlayViewDelegate: GuestStarParticipantOverlayViewDelegate = GuestStarParticipantOverlayViewDelegate(context, viewBinding.participantOverlay)
    internal val previewContainer: ViewDelegateContainer = viewBinding.participantPreviewContainer.toContainer()

    /**
     * The State is ignored here, so isVideoEnabled reaches the screen only through the preview
     * presenter's actions.
     */
    override fun render(state: State) {
        // no-op
    }
}
