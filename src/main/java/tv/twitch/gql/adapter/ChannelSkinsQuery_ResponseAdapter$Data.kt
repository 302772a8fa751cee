package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Top-level result of ChannelSkinsQuery. All three fields are optional, so a response missing any
 * of them still parses; an absent key and a JSON null both leave the field null.
 */
object `ChannelSkinsQuery_ResponseAdapter$Data` : Adapter<tv.twitch.gql.ChannelSkinsQuery.Data> {
    private val RESPONSE_NAMES = listOf("channel", "user", "currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.ChannelSkinsQuery.Data {
        var channel: tv.twitch.gql.ChannelSkinsQuery.Channel? = null
        var user: tv.twitch.gql.ChannelSkinsQuery.User? = null
        var currentUser: tv.twitch.gql.ChannelSkinsQuery.CurrentUser? = null

        while(true) {
            // Branch indices are positions in RESPONSE_NAMES, so reordering the list without the
            // branches puts values into the wrong fields. A repeated key overwrites the earlier
            // value.
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> channel = `ChannelSkinsQuery_ResponseAdapter$Channel`.obj().nullable().fromJson(reader, customScalarAdapters)
                1 -> user = `ChannelSkinsQuery_ResponseAdapter$User`.obj().nullable().fromJson(reader, customScalarAdapters)
                2 -> currentUser = `ChannelSkinsQuery_ResponseAdapter$CurrentUser`.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return tv.twitch.gql.ChannelSkinsQuery.Data(channel = channel, user = user, currentUser = currentUser)
    }

    /**
     * Keys are written in RESPONSE_NAMES order, and a null field is still written as a null value.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.ChannelSkinsQuery.Data) {
        writer.name("channel")
        `ChannelSkinsQuery_ResponseAdapter$Channel`.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
        writer.name("user")
        `ChannelSkinsQuery_ResponseAdapter$User`.obj().nullable().toJson(writer, customScalarAdapters, value.user)
        writer.name("currentUser")
        `ChannelSkinsQuery_ResponseAdapter$CurrentUser`.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
}
