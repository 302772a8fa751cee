/*
 * Converts SubscriptionSummaryTier between the enum and its GraphQL string, reading with
 * safeValueOf and writing rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SubscriptionSummaryTier

object SubscriptionSummaryTier_ResponseAdapter : Adapter<SubscriptionSummaryTier> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionSummaryTier {
    // A null value in the JSON makes the !! throw a NullPointerException, so this adapter does not
    // accept a null tier.
    val rawValue = reader.nextString()!!
    return SubscriptionSummaryTier.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SubscriptionSummaryTier,
  ) {
    writer.value(value.rawValue)
  }
}
