/*
 * Writes the variables of StreamSummaryStreamStatsQuery as JSON fields for a request, and refuses
 * to read them back. channelId is always written. The two optional variables appear only when they
 * are set, so an absent one leaves its key out rather than sending null.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.StreamSummaryStreamStatsQuery
import tv.twitch.gql.type.Time

object StreamSummaryStreamStatsQuery_VariablesAdapter : Adapter<StreamSummaryStreamStatsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryStreamStatsQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryStreamStatsQuery) {
    writer.name("channelId")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelId)
    // Optional.Present(null) still writes the key, with a JSON null, through nullable().
    // Optional.Absent skips both the name and the value.
    if (value.lastStartedAt is Optional.Present) {
      writer.name("lastStartedAt")
      // The Time adapter is looked up in customScalarAdapters on every call, so whatever is
      // registered for the Time scalar decides how lastStartedAt is encoded.
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().present().toJson(writer, customScalarAdapters, value.lastStartedAt)
    }
    if (value.includeClipIsFeatured is Optional.Present) {
      writer.name("includeClipIsFeatured")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeClipIsFeatured)
    }
  }
}
