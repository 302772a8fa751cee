/*
 * Serializes the mutation's single "input" variable by delegating to the input-object adapter
 * wrapped in obj(), inside an object the caller has opened; decoding is rejected.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.JoinGuestStarSessionMutation
import tv.twitch.gql.type.adapter.JoinGuestStarSessionInput_InputAdapter

object JoinGuestStarSessionMutation_VariablesAdapter : Adapter<JoinGuestStarSessionMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JoinGuestStarSessionMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: JoinGuestStarSessionMutation,
  ) {
    writer.name("input")
    // obj() opens and closes an object around the delegate, so its fields land nested under
    // "input" rather than beside it.
    JoinGuestStarSessionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
