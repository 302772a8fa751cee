/*
 * Draws the stream preview overlay from the presenter's State and reports taps on the mute icon as
 * a MuteButtonTapped event. render picks one helper per overlay mode. Each helper sets the
 * visibility of all three views (the status indicator, the mute icon and the loading spinner), so
 * nothing from the previous mode stays on screen. The mute icon's image and spoken description are
 * refreshed on every Live or Hosting render.
 */
package tv.twitch.android.shared.creator.stream.preview

import androidx.core.view.isVisible
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.primitives.ChannelStatusTextIndicatorType
import tv.twitch.android.shared.creator.stream.preview.CreatorStreamPreviewOverlayPresenter.State
import tv.twitch.android.shared.creator.stream.preview.CreatorStreamPreviewOverlayPresenter.StreamPreviewOverlayState
import tv.twitch.android.shared.creator.stream.preview.databinding.StreamPreviewOverlayBinding

class CreatorStreamPreviewOverlayViewDelegate(
    private val binding: StreamPreviewOverlayBinding,
) : RxViewDelegate<State, CreatorStreamPreviewOverlayViewDelegate.Event>(binding.root) {

    init {
        // The tap is forwarded in every mode. The presenter decides whether it toggles anything,
        // and it does so only in Live or Hosting.
        binding.mutedIcon.setOnClickListener {
            pushEvent(Event.MuteButtonTapped)
        }
    }

    override fun render(state: State) {
        when (state.overlayState) {
            StreamPreviewOverlayState.Live -> updateForLiveState(state.isMuted)
            StreamPreviewOverlayState.Loading -> updateForLoadingState()
            StreamPreviewOverlayState.Hosting -> updateForHostingState(state.isMuted)
            StreamPreviewOverlayState.Offline -> updateForOfflineState()
        }
    }

    private fun updateForOfflineState() = with(binding) {
        updateLiveIndicator(ChannelStatusTextIndicatorType.OFFLINE)
        mutedIcon.isVisible = false
        streamLoadingIndicator.isVisible = false
    }

    private fun updateForHostingState(isMuted: Boolean) = with(binding) {
        updateLiveIndicator(ChannelStatusTextIndicatorType.HOSTING)
        streamLoadingIndicator.isVisible = false
        updateMuteButton(isMuted)
    }

    private fun updateForLoadingState() = with(binding) {
        // Loading is the only mode that hides the status indicator, since updateLiveIndicator
        // always makes it visible again.
        liveIndicator.isVisible = false
        mutedIcon.isVisible = false
        streamLoadingIndicator.isVisible = true
    }

    private fun updateForLiveState(isMuted: Boolean) = with(binding) {
        updateLiveIndicator(ChannelStatusTextIndicatorType.LIVE)
        streamLoadingIndicator.isVisible = false
        updateMuteButton(isMuted)
    }

    private fun updateLiveIndicator(type: ChannelStatusTextIndicatorType) {
        val liveIndicator = binding.liveIndicator
        liveIndicator.isVisible = true
        liveIndicator.indicatorType = type
    }

    /**
     * Used only for Live and Hosting. Both the image and the content description follow isMuted:
     * when muted, the mute drawable and the unmute description are used; otherwise the max-volume
     * drawable and the mute description are used.
     */
    private fun updateMuteButton(isMuted: Boolean) {
        val mutedIcon = binding.mutedIcon
        mutedIcon.isVisible = true
        mutedIcon.setImageResource(if (isMuted) R.drawable.ic_volume_mute else R.drawable.ic_volume_max)
        mutedIcon.contentDescription = mutedIcon.context.getString(
            if (isMuted) {
                StringsR.string.creator_mode_stream_preview_unmute_button_description
            } else {
                StringsR.string.creator_mode_stream_preview_mute_button_description
            }
        )
    }

    sealed class Event : ViewDelegateEvent {
        object MuteButtonTapped : Event()
    }
}
