/*
 * Binds the creator content layout. It exposes the briefs shelf and clips sublist views as
 * containers that the presenter fills with its child presenters, and it turns clicks on the two
 * buttons into ViewEvents. Rendering a State changes only the visibility of the all-clips button.
 */
package tv.twitch.android.feature.creator.content.content

import android.view.View
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.feature.creator.content.databinding.CreatorContentLayoutBinding

class CreatorContentViewDelegate(binding: CreatorContentLayoutBinding) :
    RxViewDelegate<CreatorContentPresenter.State, CreatorContentViewDelegate.ViewEvent>(
        binding.root
    ) {

    /**
     * These containers are internal, so only code in this module can place child presenters into
     * them.
     */
    internal val briefsShelfContainer = binding.briefsShelfContainer.toContainer()
    internal val clipsSublistContainer = binding.clipsSublistContainer.toContainer()

    private val allStoriesButton = binding.allStoriesButton.root
    private val allClipsButton = binding.allClipsButton.root

    init {
        allStoriesButton.setOnClickListener { pushEvent(ViewEvent.AllStoriesClicked) }
        allClipsButton.setOnClickListener { pushEvent(ViewEvent.AllClipsClicked) }
    }

    override fun render(state: CreatorContentPresenter.State) {
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        allClipsButton.visibility = if (state.allClipsButtonVisibility) View.VISIBLE else View.GONE
    }

    sealed class ViewEvent : ViewDelegateEvent {

        object AllStoriesClicked : ViewEvent()
        object AllClipsClicked : ViewEvent()
    }
}
