/*
 * Writes the brief preview query's variables as JSON: capabilities as a list through the story
 * capability adapter and includeClipIsFeatured as a boolean, each only when present. Parsing them
 * back is refused.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.present
import tv.twitch.gql.LoggedInUserBriefPreviewQuery
import tv.twitch.gql.type.adapter.StoryFeatureCapability_ResponseAdapter

object LoggedInUserBriefPreviewQuery_VariablesAdapter : Adapter<LoggedInUserBriefPreviewQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoggedInUserBriefPreviewQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoggedInUserBriefPreviewQuery) {
    // An absent Optional omits the key altogether. present() unwraps the Present value, then
    // list() writes each capability in order.
    if (value.capabilities is Optional.Present) {
      writer.name("capabilities")
      StoryFeatureCapability_ResponseAdapter.list().present().toJson(writer, customScalarAdapters, value.capabilities)
    }
    // The same rule applies to includeClipIsFeatured, and the two checks are independent, so zero,
    // one or both keys may appear.
    if (value.includeClipIsFeatured is Optional.Present) {
      writer.name("includeClipIsFeatured")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeClipIsFeatured)
    }
  }
}
