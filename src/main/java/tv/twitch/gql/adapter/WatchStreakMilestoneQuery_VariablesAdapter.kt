/*
 * Writes a WatchStreakMilestoneQuery's two variables to JSON, both always present. Parsing
 * variables is refused with an exception.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.WatchStreakMilestoneQuery

object WatchStreakMilestoneQuery_VariablesAdapter : Adapter<WatchStreakMilestoneQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WatchStreakMilestoneQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WatchStreakMilestoneQuery) {
    // The JSON keys differ from the property names: channelID is written as channelId and
    // includeSettings as checkExperiment. Renaming either side changes the request.
    writer.name("channelId")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
    writer.name("checkExperiment")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeSettings)
  }
}
