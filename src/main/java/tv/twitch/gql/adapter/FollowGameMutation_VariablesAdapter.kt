/*
 * Writes the mutation's single variable, gameID, as a string field, and always throws
 * IllegalStateException if asked to read the variables back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.FollowGameMutation

object FollowGameMutation_VariablesAdapter : Adapter<FollowGameMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowGameMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FollowGameMutation,
  ) {
    // Only the name and value are written here, so the caller must open and close the enclosing
    // JSON object.
    writer.name("gameID")
    StringAdapter.toJson(writer, customScalarAdapters, value.gameID)
  }
}
