/*
 * Writes the referrals query variables as members of the JSON object the caller has open:
 * channelId, start, end and first, in that order. start and end are strings passed through
 * whichever adapter customScalarAdapters holds for the Time scalar, and reading is not supported.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.StreamSummaryReferralsQuery
import tv.twitch.gql.type.Time

object StreamSummaryReferralsQuery_VariablesAdapter : Adapter<StreamSummaryReferralsQuery> {
  /**
   * Variables are write-only, so every read attempt throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryReferralsQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryReferralsQuery) {
    writer.name("channelId")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelId)
    writer.name("start")
    // start and end are not wrapped in nullable(), so the registered Time adapter receives the
    // non-null strings directly.
    customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.start)
    writer.name("end")
    customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.end)
    writer.name("first")
    // first goes through the non-null IntAdapter, written after the two Time values.
    IntAdapter.toJson(writer, customScalarAdapters, value.first)
  }
}
