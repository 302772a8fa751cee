/*
 * Writes the unfollow-game mutation's one required variable, gameID, as a string member of the
 * variables JSON object. fromJson always throws an IllegalStateException, because these variables
 * are written for the request and never read back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UnfollowGameMutation

object UnfollowGameMutation_VariablesAdapter : Adapter<UnfollowGameMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnfollowGameMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnfollowGameMutation) {
    writer.name("gameID")
    StringAdapter.toJson(writer, customScalarAdapters, value.gameID)
  }
}
