/*
 * Writes this mutation's variables as one JSON entry named "input", passing the input's fields to
 * the input-type adapter.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.VerifyContactMethodMutation
import tv.twitch.gql.type.adapter.VerifyContactMethodInput_InputAdapter

object VerifyContactMethodMutation_VariablesAdapter : Adapter<VerifyContactMethodMutation> {
  /**
   * No JSON is consumed; the call fails at once with IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerifyContactMethodMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerifyContactMethodMutation) {
    // The caller must already have opened the surrounding object, since only a name and its value
    // are written.
    writer.name("input")
    VerifyContactMethodInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
