/*
 * Serializes the query's variables for a request. toJson writes a single "input" entry through the
 * input-type adapter, and obj() supplies that input's braces. Reading variables back is not
 * supported, so fromJson always throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ReactionsByContentKeyQuery
import tv.twitch.gql.type.adapter.ReactionsByContentKeyInput_InputAdapter

object ReactionsByContentKeyQuery_VariablesAdapter : Adapter<ReactionsByContentKeyQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReactionsByContentKeyQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReactionsByContentKeyQuery) {
    writer.name("input")
    ReactionsByContentKeyInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
