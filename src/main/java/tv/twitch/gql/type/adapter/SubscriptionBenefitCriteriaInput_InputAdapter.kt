/*
 * Writes a SubscriptionBenefitCriteriaInput whose two optional enum fields, filter and platform,
 * are serialized through the matching enum response adapters; reading always throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.SubscriptionBenefitCriteriaInput

object SubscriptionBenefitCriteriaInput_InputAdapter : Adapter<SubscriptionBenefitCriteriaInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionBenefitCriteriaInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SubscriptionBenefitCriteriaInput,
  ) {
    // Only Present fields are written. Present(null) writes "filter": null, and a non-null value
    // goes through SubscriptionBenefitFilter_ResponseAdapter, which writes its rawValue string.
    if (value.filter is Optional.Present) {
      writer.name("filter")
      SubscriptionBenefitFilter_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.filter)
    }
    // This check is independent of the one for filter, so either key, both or neither may appear.
    // With both fields Absent, nothing is written.
    if (value.platform is Optional.Present) {
      writer.name("platform")
      SubscriptionPlatform_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.platform)
    }
  }
}
