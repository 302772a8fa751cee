/*
 * Writes the publish clip mutation's single variable under the "input" key, and fromJson always
 * throws because variables are only written. obj() wraps PublishClipInput_InputAdapter so that the
 * input's fields sit inside their own nested JSON object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.PublishClipMutation
import tv.twitch.gql.type.adapter.PublishClipInput_InputAdapter

object PublishClipMutation_VariablesAdapter : Adapter<PublishClipMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublishClipMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublishClipMutation) {
    writer.name("input")
    PublishClipInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
