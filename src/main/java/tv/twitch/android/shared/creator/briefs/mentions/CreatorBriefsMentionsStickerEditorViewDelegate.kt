/*
 * Binds the mention sticker editor layout. A composable editable sticker reports typed text, and a
 * tap on the surrounding contents reports cancel. Two containers host the search-results and
 * navigation views that the presenter fills with its sub-presenters.
 */
package tv.twitch.android.shared.creator.briefs.mentions

import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.briefs.mentions.databinding.CreatorBriefsMentionsStickerEditorLayoutBinding
import tv.twitch.android.shared.stories.interactive.mention.EditableMentionsStickerView

class CreatorBriefsMentionsStickerEditorViewDelegate(
    private val binding: CreatorBriefsMentionsStickerEditorLayoutBinding
) : RxViewDelegate<ViewDelegateState, CreatorBriefsMentionsStickerEditorViewDelegate.ViewEvent>(binding.root) {

    internal val mentionsSearchResultsContainer = ViewDelegateContainer(binding.mentionsSearchResultsContainer)
    internal val navigationContainer = ViewDelegateContainer(binding.navigationContainer)

    /**
     * Shared by the composable and resetInput, so a programmatic reset travels the same event path
     * as typing.
     */
    private val onTextChangedListener: (String) -> Unit = {
        pushEvent(ViewEvent.OnTextChanged(it))
    }

    init {
        binding.editableMentionsSticker.setContent {
            EditableMentionsStickerView(onTextChangedListener)
        }

        // Taps on the wrapper around the sticker count as cancel.
        binding.contentsWrapper.setOnClickListener {
            pushEvent(ViewEvent.Cancel)
        }
    }

    fun resetInput() {
        onTextChangedListener("")
        InputMethodManagerWrapper.hideKeyboard(binding.editableMentionsSticker)
    }

    sealed class ViewEvent : ViewDelegateEvent {
        object Cancel : ViewEvent()
        /**
         * Nullable, so the presenter maps null to an empty search string.
         */
        data class OnTextChanged(val text: CharSequence?) : ViewEvent()
    }
}
