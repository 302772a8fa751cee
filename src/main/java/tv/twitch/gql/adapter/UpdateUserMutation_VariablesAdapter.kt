/*
 * Serializes the user-update mutation's variables as one "input" field, whose object body comes
 * from the input adapter wrapped by obj(); reading variables back always throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateUserMutation
import tv.twitch.gql.type.adapter.UpdateUserInput_InputAdapter

object UpdateUserMutation_VariablesAdapter : Adapter<UpdateUserMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserMutation) {
    // obj() opens and closes the JSON object around the fields the input adapter writes.
    writer.name("input")
    UpdateUserInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
