/*
 * Serializes an UpdateGuestStarInviteStateInput into JSON object members for a GraphQL request,
 * and refuses to deserialize one. sessionID and guestID are written first, and always. readyState
 * and the audio, video and notification flags follow only when their Optional is Present. toJson
 * emits no beginObject or endObject, so it relies on its caller to frame the object.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.UpdateGuestStarInviteStateInput

object UpdateGuestStarInviteStateInput_InputAdapter : Adapter<UpdateGuestStarInviteStateInput> {
  /**
   * Throws whenever called, since this adapter offers no way to read the input.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateGuestStarInviteStateInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateGuestStarInviteStateInput,
  ) {
    writer.name("sessionID")
    StringAdapter.toJson(writer, customScalarAdapters, value.sessionID)

    writer.name("guestID")
    StringAdapter.toJson(writer, customScalarAdapters, value.guestID)

    // The ready state goes through its enum adapter, wrapped in nullable() and present(). Absent
    // skips the key, Present(null) writes null, and a Present value writes the enum's raw string.
    if (value.readyState is Optional.Present) {
      writer.name("readyState")
      GuestStarInviteReadyState_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.readyState)
    }

    // Each boolean flag is checked on its own. For example, Present(true) for isAudioAvailable
    // with the other flags Absent sends only "isAudioAvailable": true alongside the two IDs.
    if (value.isAudioAvailable is Optional.Present) {
      writer.name("isAudioAvailable")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isAudioAvailable)
    }

    if (value.isAudioEnabled is Optional.Present) {
      writer.name("isAudioEnabled")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isAudioEnabled)
    }

    if (value.isVideoAvailable is Optional.Present) {
      writer.name("isVideoAvailable")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isVideoAvailable)
    }

    if (value.isVideoEnabled is Optional.Present) {
      writer.name("isVideoEnabled")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isVideoEnabled)
    }

    if (value.willNotifyFollowers is Optional.Present) {
      writer.name("willNotifyFollowers")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.willNotifyFollowers)
    }
  }
}
