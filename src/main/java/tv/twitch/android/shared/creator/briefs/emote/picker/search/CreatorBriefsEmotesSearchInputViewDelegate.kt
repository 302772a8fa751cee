/*
 * Wraps the emote search input view and turns each text edit into a SearchInputChanged event
 * carrying the full current text. Throttling is left to the presenter.
 */
package tv.twitch.android.shared.creator.briefs.emote.picker.search

import androidx.core.widget.doAfterTextChanged
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.ui.kit.primitives.input.SearchInput
import tv.twitch.android.shared.creator.briefs.emote.picker.databinding.CreatorBriefsEmotesSearchInputBinding

class CreatorBriefsEmotesSearchInputViewDelegate @Inject constructor(
    binding: CreatorBriefsEmotesSearchInputBinding
) : RxViewDelegate<ViewDelegateState, CreatorBriefsEmotesSearchInputViewDelegate.ViewEvent>(binding.root) {
    private val searchInputField: SearchInput = binding.searchInputField

    sealed class ViewEvent : ViewDelegateEvent {
        data class SearchInputChanged(val searchInput: String) : ViewEvent()
    }

    init {
        // This fires after every change to the text, one keystroke at a time. So a single typed
        // word yields one event per character.
        searchInputField.inputEditText.doAfterTextChanged { pushEvent(ViewEvent.SearchInputChanged(it.toString())) }
    }
}
