/*
 * Writes a StoryGradientBackgroundBlockInput as request fields. colors is written only when set,
 * and direction (as a number) and assetURL (as a string) are written on every call. The adapter
 * never reads the type back.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.StoryGradientBackgroundBlockInput

object StoryGradientBackgroundBlockInput_InputAdapter : Adapter<StoryGradientBackgroundBlockInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryGradientBackgroundBlockInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryGradientBackgroundBlockInput,
  ) {
    // If colors is Absent, the key is skipped, and Present(null) writes null. Present(listOf("a",
    // null)) writes ["a",null], since both the list and its items are nullable.
    if (value.colors is Optional.Present) {
      writer.name("colors")
      NullableStringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.colors)
    }
    writer.name("direction")
    // direction is a Double, so it is written as a JSON number, not a string.
    DoubleAdapter.toJson(writer, customScalarAdapters, value.direction)
    writer.name("assetURL")
    StringAdapter.toJson(writer, customScalarAdapters, value.assetURL)
  }
}
