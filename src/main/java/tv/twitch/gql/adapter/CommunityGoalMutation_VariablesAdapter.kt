/*
 * Writes the variables of CommunityGoalMutation as JSON. Its one variable, input, is an input
 * object serialized by ContributeCommunityPointsCommunityGoalInput_InputAdapter.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CommunityGoalMutation
import tv.twitch.gql.type.adapter.ContributeCommunityPointsCommunityGoalInput_InputAdapter

object CommunityGoalMutation_VariablesAdapter : Adapter<CommunityGoalMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGoalMutation {
    // Reading variables is not supported. Every call fails, so this adapter can only serialize.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CommunityGoalMutation,
  ) {
    // Only the name/value pair is written, so the caller must already have the outer object open.
    // obj() adds the braces around the nested input object.
    writer.name("input")
    ContributeCommunityPointsCommunityGoalInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
