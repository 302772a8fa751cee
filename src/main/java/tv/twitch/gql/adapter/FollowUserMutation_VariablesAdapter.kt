/*
 * Writes the two variables of the follow-user mutation, targetId and disableNotifications, into
 * request JSON, both always present. Reading variables back from JSON is refused.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.FollowUserMutation

object FollowUserMutation_VariablesAdapter : Adapter<FollowUserMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowUserMutation {
    // Variables only travel outward with the request, so this adapter never parses them.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FollowUserMutation,
  ) {
    writer.name("targetId")
    StringAdapter.toJson(writer, customScalarAdapters, value.targetId)
    writer.name("disableNotifications")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.disableNotifications)
  }
}
