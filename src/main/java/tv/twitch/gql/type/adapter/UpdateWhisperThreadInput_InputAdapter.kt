/*
 * Serializes an UpdateWhisperThreadInput into GraphQL request JSON and refuses to parse one. Four
 * optional booleans and one optional string are written only when Optional.Present. The required
 * threadID is then written on every call. No braces are written here, so the caller must begin and
 * end the enclosing object.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

import tv.twitch.gql.type.UpdateWhisperThreadInput

public object UpdateWhisperThreadInput_InputAdapter : Adapter<UpdateWhisperThreadInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateWhisperThreadInput {
    // Always throws IllegalStateException; the adapter only writes.
    error("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateWhisperThreadInput,
  ) {
    if (value.isArchived is Optional.Present) {
      writer.name("isArchived")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isArchived)
    }
    if (value.isMuted is Optional.Present) {
      writer.name("isMuted")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isMuted)
    }
    if (value.isSpam is Optional.Present) {
      writer.name("isSpam")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isSpam)
    }
    // Present("x") writes lastReadMessageID: "x", Present(null) writes null, and Absent writes
    // nothing.
    if (value.lastReadMessageID is Optional.Present) {
      writer.name("lastReadMessageID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.lastReadMessageID)
    }
    if (value.removeWhitelist is Optional.Present) {
      writer.name("removeWhitelist")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.removeWhitelist)
    }

    // threadID uses the non-null StringAdapter, so it is always written, after every optional
    // field.
    writer.name("threadID")
    StringAdapter.toJson(writer, customScalarAdapters, value.threadID)
  }
}
