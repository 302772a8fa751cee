package tv.twitch.android.shared.chat.pub.api

import io.reactivex.Single
import tv.twitch.android.shared.chat.pub.model.ReadableChatColorsModel

/**
 * The viewer's setting that adjusts chatters' name colors to stay readable.
 */
interface ReadableChatColorsApi {
    fun setReadableChatColorPreference(enabled: Boolean): Single<ReadableChatColorsModel>
}
