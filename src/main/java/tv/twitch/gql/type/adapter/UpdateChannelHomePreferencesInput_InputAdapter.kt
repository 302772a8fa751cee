/*
 * Serializes an UpdateChannelHomePreferencesInput into the fields of a JSON object for a GraphQL
 * request, and refuses to read one back. The caller must already have opened the object, because
 * toJson writes only name/value pairs and never begins or ends one. channelID is always written.
 * Every other field is written only when its Optional is Present, so an Absent field is left out
 * of the request rather than sent as null.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.UpdateChannelHomePreferencesInput

object UpdateChannelHomePreferencesInput_InputAdapter : Adapter<UpdateChannelHomePreferencesInput> {
  /**
   * Always throws, because this adapter gives the input type no way to be read from JSON.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateChannelHomePreferencesInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateChannelHomePreferencesInput,
  ) {
    // An Absent value leaves the key out. Present(null) writes "categoryIDsToHide": null through
    // nullable(). Present(listOf("a", "b")) writes ["a", "b"], with each element a non-null
    // string.
    if (value.categoryIDsToHide is Optional.Present) {
      writer.name("categoryIDsToHide")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.categoryIDsToHide)
    }

    if (value.categoryIDsToUnhide is Optional.Present) {
      writer.name("categoryIDsToUnhide")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.categoryIDsToUnhide)
    }

    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)

    if (value.heroPreset is Optional.Present) {
      writer.name("heroPreset")
      HeroPreset_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.heroPreset)
    }

    if (value.streamerShelfType is Optional.Present) {
      writer.name("streamerShelfType")
      StreamerShelfType_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.streamerShelfType)
    }

    if (value.isStreamScheduleSyncDisabled is Optional.Present) {
      writer.name("isStreamScheduleSyncDisabled")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isStreamScheduleSyncDisabled)
    }
  }
}
