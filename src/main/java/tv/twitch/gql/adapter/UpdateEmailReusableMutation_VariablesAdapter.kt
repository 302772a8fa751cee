/*
 * Writes the variables of UpdateEmailReusableMutation as one "input" entry, produced by the
 * email-reusable input-object adapter; decoding variables is not allowed.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateEmailReusableMutation
import tv.twitch.gql.type.adapter.UpdateUserEmailReusableInput_InputAdapter

object UpdateEmailReusableMutation_VariablesAdapter : Adapter<UpdateEmailReusableMutation> {
  /**
   * Always throws IllegalStateException, so this adapter is usable only for writing.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateEmailReusableMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateEmailReusableMutation) {
    // Only the name and the nested object are written here, so the caller opens and closes the
    // outer variables object.
    writer.name("input")
    UpdateUserEmailReusableInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
