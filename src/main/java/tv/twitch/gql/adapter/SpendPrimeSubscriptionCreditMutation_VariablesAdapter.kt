/*
 * Serializes the mutation's single variable, input, by handing value.input to the input type's
 * adapter wrapped in obj(), which opens and closes the JSON object around its fields. Reading
 * variables back is not supported.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SpendPrimeSubscriptionCreditMutation
import tv.twitch.gql.type.adapter.SpendSubscriptionCreditInput_InputAdapter

object SpendPrimeSubscriptionCreditMutation_VariablesAdapter : Adapter<SpendPrimeSubscriptionCreditMutation> {
  /**
   * Any attempt to parse variables throws IllegalStateException immediately.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SpendPrimeSubscriptionCreditMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SpendPrimeSubscriptionCreditMutation) {
    writer.name("input")
    SpendSubscriptionCreditInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
