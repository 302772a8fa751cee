/*
 * Writes the mutation's single variable, input, as a nested object into a JSON object the caller
 * has already begun. The adapter never reads variables, and its fromJson throws
 * IllegalStateException on every call.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RevokeUnacknowledgedPurchasesMutation
import tv.twitch.gql.type.adapter.RevokeUnacknowledgedPurchasesInput_InputAdapter

object RevokeUnacknowledgedPurchasesMutation_VariablesAdapter : Adapter<RevokeUnacknowledgedPurchasesMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokeUnacknowledgedPurchasesMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RevokeUnacknowledgedPurchasesMutation) {
    writer.name("input")
    // obj() wraps the input adapter's output in its own braces under the input key.
    RevokeUnacknowledgedPurchasesInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
