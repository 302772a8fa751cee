/*
 * Maps the SubscriptionBenefitFilter enum to and from its GraphQL string.
 * SubscriptionBenefitCriteriaInput_InputAdapter also reuses its toJson for the filter field.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SubscriptionBenefitFilter

object SubscriptionBenefitFilter_ResponseAdapter : Adapter<SubscriptionBenefitFilter> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionBenefitFilter {
    // A null string fails at the !! with a NullPointerException.
    val rawValue = reader.nextString()!!
    return SubscriptionBenefitFilter.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SubscriptionBenefitFilter,
  ) {
    // Writes rawValue, the inverse of the safeValueOf lookup.
    writer.value(value.rawValue)
  }
}
