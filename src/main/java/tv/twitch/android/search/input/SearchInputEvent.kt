package tv.twitch.android.search.input

/**
 * Events that SearchInputPresenter broadcasts via public observable
 */
sealed class SearchInputEvent{
    abstract val query: CharSequence?

    data class SearchInputChanged(override val query: CharSequence?) : SearchInputEvent()

    /**
     * The presenter pushes this only on keyboard submit, never for confirmed suggestions.
     */
    data class SearchConfirmed(override val query: CharSequence?) : SearchInputEvent()
}
