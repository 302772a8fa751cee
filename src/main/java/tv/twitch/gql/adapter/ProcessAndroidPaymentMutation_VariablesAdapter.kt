/*
 * Writes the mutation's variables as one "input" entry inside a JSON object the caller has already
 * begun. The nested object is handed to the input adapter wrapped by obj(), and reading variables
 * back throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ProcessAndroidPaymentMutation
import tv.twitch.gql.type.adapter.ProcessAndroidPaymentInput_InputAdapter

object ProcessAndroidPaymentMutation_VariablesAdapter : Adapter<ProcessAndroidPaymentMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProcessAndroidPaymentMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProcessAndroidPaymentMutation) {
    writer.name("input")
    // The input goes through obj() with no nullable() wrapper, so it is treated as a required
    // value.
    ProcessAndroidPaymentInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
