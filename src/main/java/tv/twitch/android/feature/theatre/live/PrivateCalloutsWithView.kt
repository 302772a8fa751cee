/*
 * Pairs a private callouts update with the chat view delegate taken out of its Optional. Each
 * update then arrives with a view that downstream code can use directly.
 */
package tv.twitch.android.feature.theatre.live

import tv.twitch.android.shared.callouts.model.PrivateCalloutsUpdate
import tv.twitch.android.shared.chat.ChatViewDelegate
import tv.twitch.android.util.Optional

private object PrivateCalloutsWithView : (PrivateCalloutsUpdate, Optional<ChatViewDelegate>) -> Pair<PrivateCalloutsUpdate, ChatViewDelegate> {
    override fun invoke(event: PrivateCalloutsUpdate, view: Optional<ChatViewDelegate>): Pair<PrivateCalloutsUpdate, ChatViewDelegate> = Pair(event, view.get()!!)
}
