/*
 * Adapts an optional chat view delegate into an RxJava MaybeSource through the toMaybe extension.
 * Its function shape lets it be passed directly where a mapper is expected.
 */
package tv.twitch.android.feature.theatre.live

import io.reactivex.MaybeSource
import tv.twitch.android.shared.chat.ChatViewDelegate
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toMaybe

private object LiveChatPresenterOptionalToMaybe : (Optional<ChatViewDelegate>) -> MaybeSource<out ChatViewDelegate> {
    override fun invoke(it: Optional<ChatViewDelegate>): MaybeSource<out ChatViewDelegate> = it.toMaybe()
}
