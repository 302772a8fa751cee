/*
 * Writes the required "channel" string as the only variable of LastApprovedUnbanRequestQuery into
 * an object the caller has opened.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.LastApprovedUnbanRequestQuery

object LastApprovedUnbanRequestQuery_VariablesAdapter : Adapter<LastApprovedUnbanRequestQuery> {
  /**
   * Variables are write-only, so any decode attempt fails with IllegalStateException before a
   * single token is read.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LastApprovedUnbanRequestQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LastApprovedUnbanRequestQuery) {
    writer.name("channel")
    StringAdapter.toJson(writer, customScalarAdapters, value.channel)
  }
}
