package tv.twitch.android.shared.chat.pub.api

import io.reactivex.Single
import tv.twitch.android.models.extensions.GqlExtensionModel

/**
 * The extensions a channel has installed.
 */
interface ExtensionsApi {
    fun getExtensions(channelId: Int): Single<List<GqlExtensionModel>>
}
