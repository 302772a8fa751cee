/*
 * Serializes SetDiscoveryPreferenceInput, whose two fields are both Optional, so the written
 * object holds only the members the caller set. fromJson throws because the type is only written.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.SetDiscoveryPreferenceInput

object SetDiscoveryPreferenceInput_InputAdapter : Adapter<SetDiscoveryPreferenceInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetDiscoveryPreferenceInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SetDiscoveryPreferenceInput,
  ) {
    // An Absent field writes neither name nor value, while Present(null) writes the name with a
    // JSON null.
    if (value.blockedTypes is Optional.Present) {
      writer.name("blockedTypes")
      // present() unwraps the Optional, nullable() lets a null list through, and list() writes the
      // DiscoveryPreferenceType values as one array.
      DiscoveryPreferenceType_ResponseAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.blockedTypes)
    }
    if (value.isPreviewBlurEnabled is Optional.Present) {
      writer.name("isPreviewBlurEnabled")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isPreviewBlurEnabled)
    }
  }
}
