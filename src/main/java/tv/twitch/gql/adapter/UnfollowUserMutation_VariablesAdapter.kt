/*
 * Writes the unfollow-user mutation's single required variable, targetId, as a string member of
 * the variables object. fromJson always throws an IllegalStateException, since these variables are
 * only ever serialised for the request.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UnfollowUserMutation

object UnfollowUserMutation_VariablesAdapter : Adapter<UnfollowUserMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnfollowUserMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnfollowUserMutation) {
    writer.name("targetId")
    StringAdapter.toJson(writer, customScalarAdapters, value.targetId)
  }
}
