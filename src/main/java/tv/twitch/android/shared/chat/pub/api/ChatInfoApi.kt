/*
 * The channel is keyed differently per call: a String id for rules, an Int id for restrictions, a
 * user id for the creator color and a name for chatters.
 */
package tv.twitch.android.shared.chat.pub.api

import io.reactivex.Single
import tv.twitch.android.models.chat.ChatRestrictionModel
import tv.twitch.android.models.chat.Chatters
import tv.twitch.android.shared.chat.pub.rules.ChatRulesModel
import tv.twitch.android.util.Optional

/**
 * A channel's chat rules, restrictions, creator color and chatters.
 */
interface ChatInfoApi {
    fun getChatRules(id: String): Single<ChatRulesModel>
    fun getChatRestrictions(id: Int): Single<ChatRestrictionModel>
    /**
     * Empty Optional when no creator color is returned.
     */
    fun getCreatorColor(userId: Int): Single<Optional<String>>
    fun getChatters(channelName: String): Single<Chatters>
}
