package tv.twitch.android.shared.messageinput.pub.tray

import io.reactivex.Flowable

/**
 * Whether the tray above chat's message input is showing.
 */
interface ChatTrayVisibilityProvider {
    fun observeChatTrayVisibility(): Flowable<Boolean>
}
