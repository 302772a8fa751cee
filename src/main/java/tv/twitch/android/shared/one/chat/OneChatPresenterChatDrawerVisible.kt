/*
 * Counts the chat drawer as visible when either the keyboard or the widget container is visible.
 */
package tv.twitch.android.shared.one.chat

import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState

object OneChatPresenterChatDrawerVisible : Function1<TheatreViewState, Boolean> {
    override fun invoke(it: TheatreViewState) = it.isKeyboardVisible || it.isWidgetContainerVisible
}
