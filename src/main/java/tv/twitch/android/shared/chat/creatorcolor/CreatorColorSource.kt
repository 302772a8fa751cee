/*
 * Fetches a channel's creator color hex through the chat info API, parses it into a color int and
 * caches it in creatorColor. Both fetch paths clear the cached value first, so a color from an
 * earlier channel is never read while a new request is pending.
 */
package tv.twitch.android.shared.chat.creatorcolor

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.pub.api.ChatInfoApi
import tv.twitch.android.util.ColorUtil
import tv.twitch.android.util.LogArg
import tv.twitch.android.util.Optional
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe
import tv.twitch.android.util.toOptional

class CreatorColorSource @Inject constructor(
    private val chatInfoApi: ChatInfoApi,
    private val colorUtil: ColorUtil
) {
    var creatorColor: Int? = null
        private set

    fun updateCreatorColor(channelId: Int): Disposable {
        // Cleared at call time, so creatorColor stays null until a new hex parses or if parsing
        // fails.
        creatorColor = null
        return chatInfoApi.getCreatorColor(channelId)
            .async()
            .safeSubscribe { creatorHex ->
                tryParseCreatorColor(creatorHex)?.let {
                    // Only a successful parse overwrites the value; a failed parse leaves it null.
                    creatorColor = it
                }
            }
    }

    fun creatorColorSingle(channelId: Int): Single<Optional<Int>> {
        return chatInfoApi.getCreatorColor(channelId)
            .doOnSubscribe { creatorColor = null }
            .onErrorReturn { Optional.empty() }
            .map { Optional.of(tryParseCreatorColor(it)) }
            .doOnSuccess { creatorColor = it.get() }
    }

    private fun tryParseCreatorColor(creatorHex: Optional<String>) : Int? {
        val creatorHexString = creatorHex.get()
        // A parse failure is logged as a non-fatal exception together with the raw hex string.
        val colorInt = colorUtil.parseCreatorColorHex(creatorHexString) { e ->
            CrashReporterUtil.logNonFatalException(e, R.string.parsing_creator_color_failed_hex_x, LogArg.Safe(creatorHexString)) }
        return colorInt
    }
}
