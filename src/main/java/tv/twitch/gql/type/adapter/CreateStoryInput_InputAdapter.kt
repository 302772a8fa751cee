/*
 * Writes a story creation input into a GraphQL request object, and throws if asked to read one.
 * segmentType and anchorType are always written through their enum adapters. content and requestID
 * appear only when their Optional is Present.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.CreateStoryInput

object CreateStoryInput_InputAdapter : Adapter<CreateStoryInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateStoryInput {
    // Input types are write-only here, so decoding always throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateStoryInput,
  ) {
    writer.name("segmentType")
    StoryTargetAudienceInput_ResponseAdapter.toJson(writer, customScalarAdapters, value.segmentType)
    writer.name("anchorType")
    StoryAnchorTypeInput_ResponseAdapter.toJson(writer, customScalarAdapters, value.anchorType)
    if (value.content is Optional.Present) {
      writer.name("content")
      // The adapter chain works from the inside out: obj() writes content as a nested object,
      // nullable() lets Present(null) go out as JSON null, and present() unwraps the Optional.
      StoryContentInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.content)
    }
    if (value.requestID is Optional.Present) {
      writer.name("requestID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.requestID)
    }
  }
}
