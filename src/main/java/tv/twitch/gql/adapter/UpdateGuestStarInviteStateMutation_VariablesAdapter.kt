/*
 * Writes the variables of UpdateGuestStarInviteStateMutation as a single "input" field, whose
 * nested object comes from the matching input-object adapter; reading is refused.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateGuestStarInviteStateMutation
import tv.twitch.gql.type.adapter.UpdateGuestStarInviteStateInput_InputAdapter

object UpdateGuestStarInviteStateMutation_VariablesAdapter : Adapter<UpdateGuestStarInviteStateMutation> {
  /**
   * Throws IllegalStateException every time, since these variables only flow out.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateGuestStarInviteStateMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateGuestStarInviteStateMutation) {
    // No outer braces are written here, so the caller must have opened the variables object, while
    // obj() supplies the braces of the nested input.
    writer.name("input")
    UpdateGuestStarInviteStateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
