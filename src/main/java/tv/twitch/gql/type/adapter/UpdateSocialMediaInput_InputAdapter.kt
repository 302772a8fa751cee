/*
 * Writes an UpdateSocialMediaInput as GraphQL request JSON and refuses to read one. channelID and
 * id are written on every call, and title, url and index only when Optional.Present. A field left
 * Absent is omitted, while Present(null) sends null.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

import tv.twitch.gql.type.UpdateSocialMediaInput

public object UpdateSocialMediaInput_InputAdapter : Adapter<UpdateSocialMediaInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateSocialMediaInput {
    // Input objects are never parsed from responses here, so this always throws
    // IllegalStateException.
    error("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateSocialMediaInput,
  ) {
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)

    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    // For example, title = Absent and url = Present(null) produce only channelID, id and "url":
    // null.
    if (value.title is Optional.Present) {
      writer.name("title")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.title)
    }
    if (value.url is Optional.Present) {
      writer.name("url")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.url)
    }
    if (value.index is Optional.Present) {
      writer.name("index")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.index)
    }
  }
}
