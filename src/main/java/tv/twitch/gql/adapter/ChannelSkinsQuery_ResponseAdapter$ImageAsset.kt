package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Both URLs are required. Neither one stands in for the other when it is missing.
 */
object `ChannelSkinsQuery_ResponseAdapter$ImageAsset` : Adapter<tv.twitch.gql.ChannelSkinsQuery.ImageAsset> {
    private val RESPONSE_NAMES = listOf("lightModeURL", "darkModeURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.ChannelSkinsQuery.ImageAsset {
        var lightModeURL: String? = null
        var darkModeURL: String? = null

        loop@ while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> lightModeURL = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> darkModeURL = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // If either key never appears, !! throws NullPointerException and parsing of the enclosing
        // response fails.
        return tv.twitch.gql.ChannelSkinsQuery.ImageAsset(lightModeURL = lightModeURL!!, darkModeURL = darkModeURL!!)
    }

    /**
     * Both keys are always written, in the same order as RESPONSE_NAMES.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.ChannelSkinsQuery.ImageAsset) {
        writer.name("lightModeURL")
        StringAdapter.toJson(writer, customScalarAdapters, value.lightModeURL)
        writer.name("darkModeURL")
        StringAdapter.toJson(writer, customScalarAdapters, value.darkModeURL)
    }
}
