/*
 * Serializes a SetGuestStarSlotSettingsInput for sending: first the required sessionID and slotID,
 * then up to seven optional settings; deserialization always throws. Each flag, and the volume, is
 * included only when it is Optional.Present. The JSON therefore carries only the settings the
 * caller marked Present; an input with all of them Absent sends just the two IDs.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.SetGuestStarSlotSettingsInput

object SetGuestStarSlotSettingsInput_InputAdapter : Adapter<SetGuestStarSlotSettingsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SetGuestStarSlotSettingsInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SetGuestStarSlotSettingsInput,
  ) {
    // sessionID and slotID use the non-null StringAdapter and are written on every call, before
    // any optional setting.
    writer.name("sessionID")
    StringAdapter.toJson(writer, customScalarAdapters, value.sessionID)
    writer.name("slotID")
    StringAdapter.toJson(writer, customScalarAdapters, value.slotID)
    // Each Present check covers both the name and the value, so an Absent field leaves no dangling
    // key. Present(null) writes an explicit null for that flag.
    if (value.isSlotLive is Optional.Present) {
      writer.name("isSlotLive")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isSlotLive)
    }
    if (value.isSlotPinned is Optional.Present) {
      writer.name("isSlotPinned")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.isSlotPinned)
    }
    if (value.isAudioEnabled is Optional.Present) {
      writer.name("isAudioEnabled")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.isAudioEnabled)
    }
    if (value.isVideoEnabled is Optional.Present) {
      writer.name("isVideoEnabled")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.isVideoEnabled)
    }
    if (value.isAudioAvailable is Optional.Present) {
      writer.name("isAudioAvailable")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.isAudioAvailable)
    }
    if (value.isVideoAvailable is Optional.Present) {
      writer.name("isVideoAvailable")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.isVideoAvailable)
    }
    // NullableIntAdapter writes volume as a JSON integer or null. No range is checked here, so any
    // Int the caller sets is sent unchanged.
    if (value.volume is Optional.Present) {
      writer.name("volume")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.volume)
    }
  }
}
