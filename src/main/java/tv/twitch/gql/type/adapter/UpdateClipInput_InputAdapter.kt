/*
 * Writes an UpdateClipInput into GraphQL variables: a required slug string, plus title and
 * shouldFeature fields that are written only when Present. Reading always throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.UpdateClipInput

object UpdateClipInput_InputAdapter : Adapter<UpdateClipInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateClipInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateClipInput) {
    // slug is always written first, with no Optional check.
    writer.name("slug")
    StringAdapter.toJson(writer, customScalarAdapters, value.slug)
    // Each optional field is checked on its own. For example, title Present("t") with
    // shouldFeature Absent writes only slug and title, while Present(null) writes an explicit
    // null.
    if (value.title is Optional.Present) {
      writer.name("title")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.title)
    }
    // shouldFeature goes through NullableBooleanAdapter, so it is written as a JSON boolean or as
    // null.
    if (value.shouldFeature is Optional.Present) {
      writer.name("shouldFeature")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.shouldFeature)
    }
  }
}
