/*
 * Turns a SendCheerInput into JSON fields for a request and refuses to deserialize one. bits,
 * content, id and targetID are written on every call; each of the five Optional fields is written
 * only when Present. Keys follow statement order, so targetID comes between shouldCheerAnyway and
 * imageID rather than with the other required fields.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.SendCheerInput

object SendCheerInput_InputAdapter : Adapter<SendCheerInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SendCheerInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SendCheerInput,
  ) {
    writer.name("bits")
    // bits goes through the non-null IntAdapter, so it is always written as a JSON number, never
    // as null.
    IntAdapter.toJson(writer, customScalarAdapters, value.bits)
    writer.name("content")
    StringAdapter.toJson(writer, customScalarAdapters, value.content)
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    // For this and every later Optional field, Absent leaves the key out, while Present(null)
    // writes the key with null. This lets a caller choose between omitting a field and sending
    // null.
    if (value.isAutoModEnabled is Optional.Present) {
      writer.name("isAutoModEnabled")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.isAutoModEnabled)
    }
    if (value.roomID is Optional.Present) {
      writer.name("roomID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.roomID)
    }
    if (value.shouldCheerAnyway is Optional.Present) {
      writer.name("shouldCheerAnyway")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.shouldCheerAnyway)
    }
    // targetID is required and written unconditionally, even though it sits among the optional
    // fields.
    writer.name("targetID")
    StringAdapter.toJson(writer, customScalarAdapters, value.targetID)
    if (value.imageID is Optional.Present) {
      writer.name("imageID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.imageID)
    }
    if (value.pinCheer is Optional.Present) {
      writer.name("pinCheer")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.pinCheer)
    }
  }
}
