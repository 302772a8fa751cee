/*
 * Keeps the last pushed open chat widget and exposes it as a stream of whether a drawer counts as
 * open.
 */
package tv.twitch.android.shared.messageinput.impl.drawers

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.SingleInstance
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.shared.messageinput.pub.ChatWidget
import tv.twitch.android.util.Optional

// One per chat: the drawers push what they show, the screens around chat listen.
@SingleInstance
class ChatDrawerVisibilityObserver @Inject constructor() {

    private val chatDrawersVisibilityObserver = StateObserver<Optional<ChatWidget>>()

    /**
     * The stream starts with an empty value, so subscribers get false first. Bits, Emotes and
     * CommunityPointsRewards count as open, and Keyboard counts only when includeKeyboardAsWidget
     * is true. Going from Bits to Emotes emits nothing because of distinctUntilChanged.
     */
    internal fun chatDrawersVisibilityObserver(includeKeyboardAsWidget: Boolean): Flowable<Boolean> {
        return chatDrawersVisibilityObserver.stateObserver().startWith(Optional.empty()).map {
            when (it.get()) {
                null -> false
                ChatWidget.Bits, ChatWidget.Emotes, ChatWidget.CommunityPointsRewards -> true
                ChatWidget.Keyboard -> includeKeyboardAsWidget
            }
        }.distinctUntilChanged()
    }

    /**
     * Passing null means no widget is open, which the stream above reports as false.
     */
    internal fun pushChatDrawersVisibility(widget: ChatWidget?) {
        this@ChatDrawerVisibilityObserver.chatDrawersVisibilityObserver.pushState(Optional.of(widget))
    }


}
