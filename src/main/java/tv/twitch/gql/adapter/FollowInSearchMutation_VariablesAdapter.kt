/*
 * Writes the variables of a follow mutation issued from search into request JSON, and reading them
 * back is refused. targetId and disableNotifications are always written. includeClipIsFeatured is
 * written only when its Optional holds a value.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.FollowInSearchMutation

object FollowInSearchMutation_VariablesAdapter : Adapter<FollowInSearchMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowInSearchMutation {
    // Variables only ever go out with a request, so parsing them from JSON is rejected outright
    // rather than attempted.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FollowInSearchMutation,
  ) {
    writer.name("targetId")
    StringAdapter.toJson(writer, customScalarAdapters, value.targetId)
    writer.name("disableNotifications")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.disableNotifications)
    // An absent optional is left out of the JSON entirely instead of being written as null, so the
    // variable counts as not provided at all.
    if (value.includeClipIsFeatured is Optional.Present) {
      writer.name("includeClipIsFeatured")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeClipIsFeatured)
    }
  }
}
