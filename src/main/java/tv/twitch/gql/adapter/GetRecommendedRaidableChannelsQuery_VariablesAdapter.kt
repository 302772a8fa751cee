/*
 * Writes the variables of GetRecommendedRaidableChannelsQuery, channelName as a string and
 * includesFreeformTags as a boolean, into a JSON object the caller has opened. fromJson always
 * throws, because these variables are only serialized.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.GetRecommendedRaidableChannelsQuery

object GetRecommendedRaidableChannelsQuery_VariablesAdapter : Adapter<GetRecommendedRaidableChannelsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecommendedRaidableChannelsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetRecommendedRaidableChannelsQuery,
  ) {
    writer.name("channelName")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelName)
    writer.name("includesFreeformTags")
    // BooleanAdapter writes a non-null true or false, so includesFreeformTags is always sent and
    // never left out.
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includesFreeformTags)
  }
}
