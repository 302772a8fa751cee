/*
 * Writes the single variable of RequestToJoinHostQueueInfoQuery, channelID, as a JSON string.
 * Reading the variables back is rejected with an exception.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.RequestToJoinHostQueueInfoQuery

object RequestToJoinHostQueueInfoQuery_VariablesAdapter : Adapter<RequestToJoinHostQueueInfoQuery> {
  /**
   * Any call throws IllegalStateException, since these variables are only written.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RequestToJoinHostQueueInfoQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RequestToJoinHostQueueInfoQuery) {
    // StringAdapter writes a non-null string, and channelID is passed straight through without a
    // nullable() wrapper.
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
  }
}
