/*
 * Serializes the variables of SetUserResidenceMutation as a single "input" entry using
 * SetUserResidenceInput_InputAdapter, and rejects deserialization.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SetUserResidenceMutation
import tv.twitch.gql.type.adapter.SetUserResidenceInput_InputAdapter

object SetUserResidenceMutation_VariablesAdapter : Adapter<SetUserResidenceMutation> {
  /**
   * Always throws IllegalStateException, because the variables are written into requests and never
   * parsed.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetUserResidenceMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetUserResidenceMutation) {
    writer.name("input")
    SetUserResidenceInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
