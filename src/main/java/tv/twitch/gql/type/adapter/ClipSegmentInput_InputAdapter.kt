/*
 * Writes a ClipSegmentInput as GraphQL input JSON, with two required doubles and one optional
 * speed. fromJson always throws because this type is only sent, never read.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.ClipSegmentInput

object ClipSegmentInput_InputAdapter : Adapter<ClipSegmentInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipSegmentInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ClipSegmentInput,
  ) {
    // durationSeconds and offsetSeconds are not optional, so they are always written, even when
    // zero.
    writer.name("durationSeconds")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.durationSeconds)
    writer.name("offsetSeconds")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.offsetSeconds)
    // speed is emitted only when Present. Absent omits the key, Present(null) writes null, and
    // Present(1.5) writes 1.5.
    if (value.speed is Optional.Present) {
      writer.name("speed")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.speed)
    }
  }
}
