/*
 * Writes a StoryTwitchImageBackgroundBlockInput as its single required string field, assetKey,
 * into an object the caller has already opened. It never parses one.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoryTwitchImageBackgroundBlockInput

object StoryTwitchImageBackgroundBlockInput_InputAdapter : Adapter<StoryTwitchImageBackgroundBlockInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryTwitchImageBackgroundBlockInput {
    // Any attempt to read this type throws IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryTwitchImageBackgroundBlockInput,
  ) {
    // assetKey has no presence check, so it is written on every call.
    writer.name("assetKey")
    StringAdapter.toJson(writer, customScalarAdapters, value.assetKey)
  }
}
