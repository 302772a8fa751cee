/*
 * Maps the SubscriptionPlatform enum to and from its GraphQL string.
 * SubscriptionBenefitCriteriaInput_InputAdapter reuses it to write the platform field.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SubscriptionPlatform

object SubscriptionPlatform_ResponseAdapter : Adapter<SubscriptionPlatform> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionPlatform {
    // The !! makes a null from the reader throw a NullPointerException before safeValueOf runs.
    val rawValue = reader.nextString()!!
    return SubscriptionPlatform.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SubscriptionPlatform,
  ) {
    writer.value(value.rawValue)
  }
}
