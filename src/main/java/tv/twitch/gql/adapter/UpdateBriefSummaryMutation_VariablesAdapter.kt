/*
 * Writes the brief summary mutation's variables: channelId as a plain string and
 * lastSeenStoryCreatedAt through the adapter registered for the Time scalar. fromJson always
 * throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UpdateBriefSummaryMutation
import tv.twitch.gql.type.Time

object UpdateBriefSummaryMutation_VariablesAdapter : Adapter<UpdateBriefSummaryMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateBriefSummaryMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateBriefSummaryMutation) {
    writer.name("channelId")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelId)
    writer.name("lastSeenStoryCreatedAt")
    // The value is a String in Kotlin, but its JSON form comes from whichever adapter
    // customScalarAdapters holds for Time.type.
    customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.lastSeenStoryCreatedAt)
  }
}
