package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Both fields are required. This adapter is reached through obj() in SubscriptionBenefit's
 * adapter.
 */
object `ChannelSkinsQuery_ResponseAdapter$Product` : Adapter<tv.twitch.gql.ChannelSkinsQuery.Product> {
    private val RESPONSE_NAMES = listOf("id", "hasAdFree")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.ChannelSkinsQuery.Product {
        var id: String? = null
        var hasAdFree: Boolean? = null

        loop@ while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> hasAdFree = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A response without hasAdFree fails with NullPointerException rather than defaulting to
        // false.
        return tv.twitch.gql.ChannelSkinsQuery.Product(id = id!!, hasAdFree = hasAdFree!!)
    }

    /**
     * No beginObject or endObject here, because the obj() wrapper at the call site writes the
     * braces.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.ChannelSkinsQuery.Product) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("hasAdFree")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasAdFree)
    }
}
