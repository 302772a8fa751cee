/*
 * Writes the variables of CreateShoutoutMutation as JSON; reading them back always fails, since
 * fromJson throws on every call.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateShoutoutMutation
import tv.twitch.gql.type.adapter.CreateShoutoutInput_InputAdapter

object CreateShoutoutMutation_VariablesAdapter : Adapter<CreateShoutoutMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateShoutoutMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateShoutoutMutation,
  ) {
    // Emits a single "input" key whose value is an object built by the input adapter, so the
    // caller has to begin and end the enclosing variables object around this call.
    writer.name("input")
    CreateShoutoutInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
