/*
 * Lays out the creator stream preview screen, switching between the offline banner and the player
 * container and hosting the nested overlay delegate. Each render and each configuration change
 * reapplies portrait or landscape constraints. render then shows the banner for Offline or Unknown
 * and the player for loading, live or error states. Taps on the two buttons become events, and the
 * screen is kept awake only while the preview is Live.
 */
package tv.twitch.android.shared.creator.stream.preview

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.creator.stream.preview.CreatorStreamPreviewPresenter.State
import tv.twitch.android.shared.creator.stream.preview.CreatorStreamPreviewPresenter.StreamPreviewState
import tv.twitch.android.shared.creator.stream.preview.R.id
import tv.twitch.android.shared.creator.stream.preview.R.layout
import tv.twitch.android.shared.creator.stream.preview.databinding.StreamPreviewLayoutBinding
import tv.twitch.android.shared.creator.stream.preview.network.OfflineBannerResponse
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class CreatorStreamPreviewViewDelegate(
    private val binding: StreamPreviewLayoutBinding,
    private val experience: Experience
) : RxViewDelegate<State, CreatorStreamPreviewViewDelegate.Event>(binding.root) {

    /**
     * Internal so code in this module can reach the player's container and the overlay delegate
     * built over the overlay binding included in this layout.
     */
    internal val streamPreviewContainer =
        binding.streamPreviewPlayerContainer.toContainer()

    internal val streamPreviewOverlay =
        CreatorStreamPreviewOverlayViewDelegate(binding.streamPreviewOverlay)

    override fun render(state: State) {
        // Runs before the banner update, so the constraint set copies the visibilities left by the
        // previous render. The banner helpers then change the views directly.
        adjustConstraints()

        // Any state not listed leaves the banner and player visibility as the last render set
        // them.
        when (state.streamPreviewState) {
            StreamPreviewState.Offline, StreamPreviewState.Unknown -> updateOfflineBanner(state.offlineBannerResponse)
            StreamPreviewState.StreamLoading, StreamPreviewState.Live, StreamPreviewState.StreamError -> hideOfflineBanner()
            else -> {
            }
        }

        binding.openStreamManager.setOnClickListener { pushEvent(Event.OpenStreamManager) }
        binding.editStreamInfo.setOnClickListener { pushEvent(Event.OpenEditStreamInfo) }
        contentView.setKeepScreenOn(state.streamPreviewState == StreamPreviewState.Live)
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        adjustConstraints()
    }

    private fun adjustConstraints() {
        val set = ConstraintSet()

        val showLandscapeSlice = experience.isLandscapeMode(context)

        if (showLandscapeSlice) {
            set.clone(context, layout.stream_preview_layout_landscape)
        } else {
            set.clone(context, layout.stream_preview_layout)
        }

        // applyTo also applies each view's visibility from the set, so the current visibility of
        // these three views is copied in first. Otherwise a rotation would reset them to whatever
        // the layout files declare.
        set.setVisibility(id.offline_banner, binding.offlineBanner.visibility)
        set.setVisibility(id.stream_preview_player_container, binding.streamPreviewPlayerContainer.visibility)
        set.setVisibility(id.stream_preview_overlay, binding.streamPreviewOverlay.root.visibility)

        set.applyTo(binding.root)
    }

    private fun updateOfflineBanner(response: OfflineBannerResponse?) {
        // A Success loads the banner image from its URL, and an Error paints a plain background
        // colour instead. Null leaves the banner's content as it was. In every case the banner is
        // then shown.
        when (response) {
            is OfflineBannerResponse.Success -> binding.offlineBanner.setImageURL(response.offlineBannerUrl)
            is OfflineBannerResponse.Error -> binding.offlineBanner.setBackgroundColor(ContextCompat.getColor(context, R.color.background_alt2))
            else -> {
            }
        }
        binding.offlineBanner.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the hidden view's space, so the constrained positions
        // stay put.
        binding.streamPreviewPlayerContainer.visibility = View.INVISIBLE
    }

    private fun hideOfflineBanner() {
        binding.offlineBanner.visibility = View.INVISIBLE
        binding.streamPreviewPlayerContainer.visibility = View.VISIBLE
    }

    sealed class Event : ViewDelegateEvent {
        object OpenStreamManager : Event()
        object OpenEditStreamInfo : Event()
    }
}
