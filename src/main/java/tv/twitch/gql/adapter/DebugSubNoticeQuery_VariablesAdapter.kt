/*
 * Writes the two required string variables, channelName followed by senderUserLogin, as name/value
 * pairs into an already open JSON object; both go through StringAdapter, so neither may be null,
 * and fromJson throws because these variables are never read back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.DebugSubNoticeQuery

object DebugSubNoticeQuery_VariablesAdapter : Adapter<DebugSubNoticeQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DebugSubNoticeQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DebugSubNoticeQuery,
  ) {
    writer.name("channelName")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelName)
    writer.name("senderUserLogin")
    StringAdapter.toJson(writer, customScalarAdapters, value.senderUserLogin)
  }
}
