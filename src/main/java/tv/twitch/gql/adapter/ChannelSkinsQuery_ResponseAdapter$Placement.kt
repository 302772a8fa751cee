package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SponsorshipBackgroundType
import tv.twitch.gql.type.SponsorshipLocation
import tv.twitch.gql.type.adapter.SponsorshipBackgroundType_ResponseAdapter
import tv.twitch.gql.type.adapter.SponsorshipLocation_ResponseAdapter

/**
 * location and backgroundType are required enums. colorHexCode may be null or missing.
 */
object `ChannelSkinsQuery_ResponseAdapter$Placement` : Adapter<tv.twitch.gql.ChannelSkinsQuery.Placement> {
    private val RESPONSE_NAMES = listOf("location", "backgroundType", "colorHexCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.ChannelSkinsQuery.Placement {
        var location: SponsorshipLocation? = null
        var backgroundType: SponsorshipBackgroundType? = null
        var colorHexCode: String? = null

        loop@ while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                // Enum values come from the type's own adapters, so handling of an unlisted value
                // is decided there, not here.
                0 -> location = SponsorshipLocation_ResponseAdapter.fromJson(reader, customScalarAdapters)
                1 -> backgroundType = SponsorshipBackgroundType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                2 -> colorHexCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A missing location or backgroundType throws NullPointerException here. A missing
        // colorHexCode stays null.
        return tv.twitch.gql.ChannelSkinsQuery.Placement(location = location!!, backgroundType = backgroundType!!, colorHexCode = colorHexCode)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.ChannelSkinsQuery.Placement) {
        writer.name("location")
        SponsorshipLocation_ResponseAdapter.toJson(writer, customScalarAdapters, value.location)
        writer.name("backgroundType")
        SponsorshipBackgroundType_ResponseAdapter.toJson(writer, customScalarAdapters, value.backgroundType)
        // Written even when null, so the output always carries all three keys.
        writer.name("colorHexCode")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.colorHexCode)
    }
}
