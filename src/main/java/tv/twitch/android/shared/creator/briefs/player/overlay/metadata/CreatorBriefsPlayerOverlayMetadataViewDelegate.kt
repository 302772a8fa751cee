/*
 * Binds the metadata overlay layout to the presenter's state and reports taps on the clip
 * description. Each render stores the channel name and then updates the timestamp, the
 * subscribers-only tag and the description. The click listener reads that stored name, so a click
 * sends an event only after a render with a non-null channel name.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.metadata

import android.view.View
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.creator.briefs.player.overlay.databinding.BriefsMetadataOverlayBinding

class CreatorBriefsPlayerOverlayMetadataViewDelegate(
    private val binding: BriefsMetadataOverlayBinding,
) : RxViewDelegate<CreatorBriefsPlayerOverlayMetadataPresenter.State, CreatorBriefsPlayerOverlayMetadataViewDelegate.ViewEvent>(binding.root) {

    sealed class ViewEvent : ViewDelegateEvent {
        data class ClipDescriptionClicked(val channelName: String) : ViewEvent()
    }

    /**
     * Null before the first render and whenever the state has no channel name; while null,
     * description clicks are dropped.
     */
    private var channelName: String? = null

    init {
        binding.clipDescription.setOnClickListener {
            val currentChannelName = this.channelName ?: return@setOnClickListener
            pushEvent(ViewEvent.ClipDescriptionClicked(currentChannelName))
        }
    }

    override fun render(state: CreatorBriefsPlayerOverlayMetadataPresenter.State) {
        // Stored first so the click listener always uses the name from the latest state.
        this.channelName = state.channelName

        // Timestamp
        binding.timestamp.text = state.timestamp

        // Subs-only-tag
        binding.subOnlyPrivacyTag.visibilityForBoolean(state.showSubOnlyTag)

        // Clip description
        renderClipDescription(clipDescription = state.clipDescription)
    }

    private fun renderClipDescription(clipDescription: CharSequence?) {
        // A null description hides the view with GONE but leaves its old text in place; the text
        // is reset only on a later non-null render.
        if (clipDescription != null) {
            binding.clipDescription.visibility = View.VISIBLE
            binding.clipDescription.text = clipDescription
        } else {
            binding.clipDescription.visibility = View.GONE
        }
    }
}
