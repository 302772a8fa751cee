/*
 * Writes the single input variable of the delete-clips mutation by delegating to
 * DeleteClipsInput_InputAdapter wrapped in obj(), which emits it as a nested JSON object; reading
 * variables is not supported and throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DeleteClipsMutation
import tv.twitch.gql.type.adapter.DeleteClipsInput_InputAdapter

object DeleteClipsMutation_VariablesAdapter : Adapter<DeleteClipsMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteClipsMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeleteClipsMutation,
  ) {
    writer.name("input")
    DeleteClipsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
