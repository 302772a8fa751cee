/*
 * Writes the query's one Int variable, limit, as a name/value pair into an object the caller has
 * opened. fromJson always throws, so these variables are write-only.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ResumeWatchingVideosQuery

object ResumeWatchingVideosQuery_VariablesAdapter : Adapter<ResumeWatchingVideosQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResumeWatchingVideosQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResumeWatchingVideosQuery) {
    writer.name("limit")
    // IntAdapter is not nullable, so limit is always written as a number.
    IntAdapter.toJson(writer, customScalarAdapters, value.limit)
  }
}
