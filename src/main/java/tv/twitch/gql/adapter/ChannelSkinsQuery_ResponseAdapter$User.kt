package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * id is required. profileImageURL and self may be null or missing.
 */
object `ChannelSkinsQuery_ResponseAdapter$User` : Adapter<tv.twitch.gql.ChannelSkinsQuery.User> {
    private val RESPONSE_NAMES = listOf("id", "profileImageURL", "self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.ChannelSkinsQuery.User {
        var id: String? = null
        var profileImageURL: String? = null
        var self: tv.twitch.gql.ChannelSkinsQuery.Self? = null

        loop@ while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> profileImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // self nests Self, SubscriptionBenefit and Product. A required field missing
                // anywhere in that chain, such as Product.hasAdFree, throws through nullable() and
                // fails the whole User.
                2 -> self = `ChannelSkinsQuery_ResponseAdapter$Self`.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Only id is forced with !!, so a user without profileImageURL still parses.
        return tv.twitch.gql.ChannelSkinsQuery.User(id = id!!, profileImageURL = profileImageURL, self = self)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.ChannelSkinsQuery.User) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("profileImageURL")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
        writer.name("self")
        `ChannelSkinsQuery_ResponseAdapter$Self`.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
}
