/*
 * Writes the variables of ChannelBriefPreviewQuery: channelID always, and capabilities and
 * includeClipIsFeatured only when they are Optional.Present. fromJson throws, since these
 * variables are only written.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.present
import tv.twitch.gql.ChannelBriefPreviewQuery
import tv.twitch.gql.type.adapter.StoryFeatureCapability_ResponseAdapter

object ChannelBriefPreviewQuery_VariablesAdapter : Adapter<ChannelBriefPreviewQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBriefPreviewQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChannelBriefPreviewQuery,
  ) {
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
    // capabilities is a list of StoryFeatureCapability values written as a JSON array. present()
    // unwraps the Optional, and the list itself has no nullable wrapper.
    if (value.capabilities is Optional.Present) {
      writer.name("capabilities")
      StoryFeatureCapability_ResponseAdapter.list().present().toJson(writer, customScalarAdapters, value.capabilities)
    }
    // When Absent the key is omitted. When Present it holds a non-null Boolean, since
    // BooleanAdapter is not wrapped in nullable().
    if (value.includeClipIsFeatured is Optional.Present) {
      writer.name("includeClipIsFeatured")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeClipIsFeatured)
    }
  }
}
