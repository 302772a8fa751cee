/*
 * Maps a presenter State to its stored isChatExpandedPreference flag, and nothing else.
 */
package tv.twitch.android.shared.one.chat

object OneChatPresenterIsChatExpanded : Function1<OneChatPresenter.State, Boolean> {
    override fun invoke(it: OneChatPresenter.State) = it.isChatExpandedPreference
}
