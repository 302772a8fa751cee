package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Wraps one optional channelSkin. An absent or null key gives a Sponsorships with channelSkin
 * null, never a null Sponsorships.
 */
object `ChannelSkinsQuery_ResponseAdapter$Sponsorships` : Adapter<tv.twitch.gql.ChannelSkinsQuery.Sponsorships> {
    private val RESPONSE_NAMES = listOf("channelSkin")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.ChannelSkinsQuery.Sponsorships {
        var channelSkin: tv.twitch.gql.ChannelSkinsQuery.ChannelSkin? = null

        loop@ while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> channelSkin = `ChannelSkinsQuery_ResponseAdapter$ChannelSkin`.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return tv.twitch.gql.ChannelSkinsQuery.Sponsorships(channelSkin = channelSkin)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.ChannelSkinsQuery.Sponsorships) {
        // The key is written even for a null channelSkin, so the output always has it.
        writer.name("channelSkin")
        `ChannelSkinsQuery_ResponseAdapter$ChannelSkin`.obj().nullable().toJson(writer, customScalarAdapters, value.channelSkin)
    }
}
