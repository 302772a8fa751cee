/*
 * Writes the variables of RemoveUserFromGuestStarSlotMutation as a single "input" entry rendered
 * by the input-type adapter. The reverse direction is rejected, since these variables are only
 * serialized.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RemoveUserFromGuestStarSlotMutation
import tv.twitch.gql.type.adapter.RemoveUserFromGuestStarSlotInput_InputAdapter

object RemoveUserFromGuestStarSlotMutation_VariablesAdapter : Adapter<RemoveUserFromGuestStarSlotMutation> {
  /**
   * Any attempt to parse these variables throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveUserFromGuestStarSlotMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveUserFromGuestStarSlotMutation) {
    // The enclosing object must already be open, and obj() adds the braces around the input's own
    // fields.
    writer.name("input")
    RemoveUserFromGuestStarSlotInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
