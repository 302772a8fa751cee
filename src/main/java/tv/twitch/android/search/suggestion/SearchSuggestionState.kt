package tv.twitch.android.search.suggestion

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.shared.search.pub.model.SearchSuggestionContentModel

/**
 * @property suggestion The confirmed [SearchSuggestionContentModel].
 * @property position The position of [suggestion] in the list of suggestions.
 */
sealed class SearchSuggestionState : PresenterState {
    /**
     * A stateless marker, so every instance is equal.
     */
    object SuggestionsLoaded : SearchSuggestionState()
    object UserInputLoaded : SearchSuggestionState()
    /**
     * suggestionType is private, yet it still takes part in the generated equals, hashCode and
     * toString.
     */
    data class SuggestionConfirm(
        val suggestion: SearchSuggestionContentModel,
        val position: Int,
        private val suggestionType: SearchSuggestionPresenter.SuggestionType
    ) : SearchSuggestionState()
}
