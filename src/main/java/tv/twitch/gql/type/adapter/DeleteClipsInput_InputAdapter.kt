/*
 * Serializes a DeleteClipsInput into the fields of a GraphQL JSON input object for an outgoing
 * request, and refuses to read one back. All three fields are Optional, and only those holding
 * Optional.Present are written. Absent fields are left out of the JSON rather than sent as null.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.DeleteClipsInput

object DeleteClipsInput_InputAdapter : Adapter<DeleteClipsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteClipsInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeleteClipsInput,
  ) {
    if (value.broadcastID is Optional.Present) {
      writer.name("broadcastID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.broadcastID)
    }

    if (value.slugs is Optional.Present) {
      writer.name("slugs")
      // slugs is written as a JSON array of strings, or as JSON null when Present holds null. The
      // list itself may be null, but StringAdapter does not allow null items inside it.
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.slugs)
    }

    if (value.videoID is Optional.Present) {
      writer.name("videoID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.videoID)
    }
  }
}
