/*
 * Pairs an internal live chat event with the chat view delegate, event first. This lets one
 * downstream step handle both values together.
 */
package tv.twitch.android.feature.theatre.live

import tv.twitch.android.shared.chat.ChatViewDelegate

private object LiveChatPresenterEventWithView : (LiveChatPresenter.InternalEvent, ChatViewDelegate) -> Pair<LiveChatPresenter.InternalEvent, ChatViewDelegate> {
    override fun invoke(event: LiveChatPresenter.InternalEvent, view: ChatViewDelegate): Pair<LiveChatPresenter.InternalEvent, ChatViewDelegate> = event to view
}
