package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * id is required and product is optional. A product that is present must still carry id and
 * hasAdFree, or Product's adapter throws.
 */
object `ChannelSkinsQuery_ResponseAdapter$SubscriptionBenefit` : Adapter<tv.twitch.gql.ChannelSkinsQuery.SubscriptionBenefit> {
    private val RESPONSE_NAMES = listOf("id", "product")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.ChannelSkinsQuery.SubscriptionBenefit {
        var id: String? = null
        var product: tv.twitch.gql.ChannelSkinsQuery.Product? = null
        loop@ while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> product = `ChannelSkinsQuery_ResponseAdapter$Product`.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Only id is forced with !!, so a missing product becomes null.
        return tv.twitch.gql.ChannelSkinsQuery.SubscriptionBenefit(id = id!!, product = product)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.ChannelSkinsQuery.SubscriptionBenefit) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("product")
        `ChannelSkinsQuery_ResponseAdapter$Product`.obj().nullable().toJson(writer, customScalarAdapters, value.product)
    }
}
