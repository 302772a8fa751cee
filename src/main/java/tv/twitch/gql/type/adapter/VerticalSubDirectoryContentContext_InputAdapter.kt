/*
 * Serializes VerticalSubDirectoryContentContext, which has two Optional nullable lists of strings.
 * Each list is written only when Present. fromJson always throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.VerticalSubDirectoryContentContext

object VerticalSubDirectoryContentContext_InputAdapter : Adapter<VerticalSubDirectoryContentContext> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalSubDirectoryContentContext =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalSubDirectoryContentContext) {
    // The adapter chain runs from the inside out: list() writes a JSON array of strings,
    // nullable() allows the whole list to be null, and present() unwraps the Optional. For
    // example, Present(listOf("a","b")) writes ["a","b"], Present(null) writes null, and Absent
    // omits categoryIDs. The list elements themselves are non-null.
    if (value.categoryIDs is Optional.Present) {
      writer.name("categoryIDs")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.categoryIDs)
    }
    if (value.tagIDs is Optional.Present) {
      writer.name("tagIDs")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.tagIDs)
    }
  }
}
