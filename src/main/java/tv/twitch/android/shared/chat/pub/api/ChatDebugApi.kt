package tv.twitch.android.shared.chat.pub.api

import io.reactivex.Single
import tv.twitch.android.shared.chat.pub.model.DebugRaider
import tv.twitch.android.shared.chat.pub.model.DebugSubNotice

/**
 * The data the chat's debug tools build fake raid and subscription notices from.
 */
interface ChatDebugApi {
    fun getDebugRaider(userName: String): Single<DebugRaider>
    fun getDebugSubNotice(channelName: String, senderUserLogin: String): Single<DebugSubNotice>
}
