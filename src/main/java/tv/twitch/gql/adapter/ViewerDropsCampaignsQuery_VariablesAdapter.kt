/*
 * Writes the single variable of ViewerDropsCampaignsQuery, "channelID", as a string. fromJson
 * always throws IllegalStateException, since this adapter only writes variables.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ViewerDropsCampaignsQuery

object ViewerDropsCampaignsQuery_VariablesAdapter : Adapter<ViewerDropsCampaignsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewerDropsCampaignsQuery =
      throw IllegalStateException("Input type used in output position")

  /**
   * No beginObject or endObject call is made here, so the entry lands in an object opened
   * elsewhere.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewerDropsCampaignsQuery) {
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
  }
}
