/*
 * Wraps the picker layout binding. It exposes the search and grid containers that the presenter
 * fills, and turns taps on the dismiss button into a DismissClicked event.
 */
package tv.twitch.android.shared.creator.briefs.emote.picker

import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.shared.creator.briefs.emote.picker.databinding.CreatorBriefsEmotePickerBinding

class CreatorBriefsEmotePickerViewDelegate @Inject constructor(
    binding: CreatorBriefsEmotePickerBinding
) : RxViewDelegate<ViewDelegateState, CreatorBriefsEmotePickerViewDelegate.ViewEvent>(binding.root) {

    /**
     * This is the only event. The presenter filters for it by type.
     */
    sealed class ViewEvent : ViewDelegateEvent {
        object DismissClicked : ViewEvent()
    }

    /**
     * Both containers are internal, so only code in this module, such as the presenter, can mount
     * children in them.
     */
    internal val searchContainer: ViewDelegateContainer = binding.searchInputContainer.toContainer()
    internal val emotesContainer: ViewDelegateContainer = binding.emotesContainer.toContainer()

    init {
        binding.dismissButton.setOnClickListener {
            pushEvent(ViewEvent.DismissClicked)
        }
    }
}
