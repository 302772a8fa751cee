/*
 * Exposes only a static GraphQL object type descriptor named ChannelQuestionAndAnswerSettings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChannelQuestionAndAnswerSettings {
    companion object {
        val type: ObjectType = ObjectType.Builder("ChannelQuestionAndAnswerSettings").build()
    }
}
