/*
 * Serializes a RemoveUserFromGuestStarSlotInput as three string ids and one boolean, and throws if
 * asked to read it.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.RemoveUserFromGuestStarSlotInput

object RemoveUserFromGuestStarSlotInput_InputAdapter : Adapter<RemoveUserFromGuestStarSlotInput> {
  /**
   * Every call throws IllegalStateException, so this adapter only writes request input.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveUserFromGuestStarSlotInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveUserFromGuestStarSlotInput) {
    // Keys follow a fixed order: sessionID, guestID, slotID, shouldReInviteGuest. All four are
    // required and always written, and no object is opened here.
    writer.name("sessionID")
    StringAdapter.toJson(writer, customScalarAdapters, value.sessionID)
    writer.name("guestID")
    StringAdapter.toJson(writer, customScalarAdapters, value.guestID)
    writer.name("slotID")
    StringAdapter.toJson(writer, customScalarAdapters, value.slotID)
    writer.name("shouldReInviteGuest")
    // BooleanAdapter writes a JSON true or false literal, not a string, so the output reads
    // "shouldReInviteGuest":false rather than "false".
    BooleanAdapter.toJson(writer, customScalarAdapters, value.shouldReInviteGuest)
  }
}
