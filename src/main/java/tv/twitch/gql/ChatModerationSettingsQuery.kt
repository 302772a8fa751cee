/*
 * Defines a GraphQL query, built on Apollo's Query interface, that fetches one channel's chat
 * moderation settings by channel id. The channelId variable is written out through the generated
 * variables adapter. The JSON response is read back through the response adapter into the nested
 * Data, User and ChatSettings classes. rootField supplies the selection tree for the "data" field.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ChatModerationSettingsQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChatModerationSettingsQuery_VariablesAdapter
import tv.twitch.gql.fragment.ChatModerationSettingsFragment
import tv.twitch.gql.selections.ChatModerationSettingsQuerySelections

class ChatModerationSettingsQuery(
    val channelId: String
) : Query<ChatModerationSettingsQuery.Data> {
    override fun id(): String = ID
    override fun document(): String = OPERATION_DOCUMENT
    override fun name(): String = "ChatModerationSettingsQuery"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ChatModerationSettingsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = ChatModerationSettingsQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
        .selections(ChatModerationSettingsQuerySelections.__root)
        .build()

    /**
     * Both user and chatSettings are nullable, so callers must handle a missing value at either
     * level. The fragment carries the followers-only, emote-only, slow-mode and subscribers-only
     * settings.
     */
    data class Data(val user: User?) : Query.Data
    data class User(val chatSettings: ChatSettings?)
    data class ChatSettings(val __typename: String, val chatModerationSettingsFragment: ChatModerationSettingsFragment)

    companion object {
        private const val ID = "97fd3239387d40725f62d6ac2dd591da57b0431e535c4c162000483e60ad17b4"
        /**
         * ${'$'} inserts a literal dollar sign, so Kotlin does not read $channelId as string
         * interpolation.
         */
        val OPERATION_DOCUMENT = "query ChatModerationSettingsQuery(${'$'}channelId: ID!) { user(id: ${'$'}channelId) { chatSettings { __typename ...ChatModerationSettingsFragment } } }  fragment ChatModerationSettingsFragment on ChatSettings { followersOnlyDurationMinutes isEmoteOnlyModeEnabled slowModeDurationSeconds isSubscribersOnlyModeEnabled }"
    }
}
