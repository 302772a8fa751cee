package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Holds only the optional subscriptionBenefit. An object with no matching keys still yields a
 * Self, with subscriptionBenefit null.
 */
object `ChannelSkinsQuery_ResponseAdapter$Self` : Adapter<tv.twitch.gql.ChannelSkinsQuery.Self> {
    private val RESPONSE_NAMES = listOf("subscriptionBenefit")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.ChannelSkinsQuery.Self {
        var subscriptionBenefit: tv.twitch.gql.ChannelSkinsQuery.SubscriptionBenefit? = null

        loop@ while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                // nullable() returns null for a JSON null instead of handing it to the object
                // adapter.
                0 -> subscriptionBenefit = `ChannelSkinsQuery_ResponseAdapter$SubscriptionBenefit`.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return tv.twitch.gql.ChannelSkinsQuery.Self(subscriptionBenefit = subscriptionBenefit)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.ChannelSkinsQuery.Self) {
        writer.name("subscriptionBenefit")
        `ChannelSkinsQuery_ResponseAdapter$SubscriptionBenefit`.obj().nullable().toJson(writer, customScalarAdapters, value.subscriptionBenefit)
    }
}
