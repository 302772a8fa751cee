/*
 * Serializes a SelectGlobalBadgeInput as a required badgeSetID and an optional, nullable
 * badgeSetVersion, and throws on any attempt to read one.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.SelectGlobalBadgeInput

object SelectGlobalBadgeInput_InputAdapter : Adapter<SelectGlobalBadgeInput> {
  /**
   * Throws IllegalStateException unconditionally; this adapter is write-only.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SelectGlobalBadgeInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SelectGlobalBadgeInput) {
    // badgeSetID is always emitted. No object braces are written here, so the caller must open and
    // close the object.
    writer.name("badgeSetID")
    StringAdapter.toJson(writer, customScalarAdapters, value.badgeSetID)
    // The version key is sent only when Present. For example, Optional.Absent produces just
    // {"badgeSetID":…}, while Present(null) adds "badgeSetVersion":null.
    if (value.badgeSetVersion is Optional.Present) {
      writer.name("badgeSetVersion")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.badgeSetVersion)
    }
  }
}
