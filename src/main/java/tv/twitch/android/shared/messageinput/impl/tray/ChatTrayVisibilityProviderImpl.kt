/*
 * Derives the tray's visibility from the tray state stream. Each state maps to true unless it is
 * Hidden, and distinctUntilChanged drops repeats, so moving between two Showing states emits
 * nothing.
 */
package tv.twitch.android.shared.messageinput.impl.tray

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayState
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayVisibilityProvider

/**
 * The tray counts as visible in every state but Hidden; repeats are dropped.
 */
class ChatTrayVisibilityProviderImpl @Inject constructor(
    private val chatTrayStateProvider: DataProvider<ChatTrayState>,
) : ChatTrayVisibilityProvider {
    override fun observeChatTrayVisibility(): Flowable<Boolean> =
        chatTrayStateProvider.dataObserver()
            .map { it !is ChatTrayState.Hidden }
            .distinctUntilChanged()
}
