/*
 * Writes the two required string variables of LastUnbanRequestQuery, channel then user, into an
 * object the caller has opened; decoding throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.LastUnbanRequestQuery

object LastUnbanRequestQuery_VariablesAdapter : Adapter<LastUnbanRequestQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LastUnbanRequestQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LastUnbanRequestQuery) {
    // Both values are non-null Strings, so each key is always written and never emitted as null.
    writer.name("channel")
    StringAdapter.toJson(writer, customScalarAdapters, value.channel)
    writer.name("user")
    StringAdapter.toJson(writer, customScalarAdapters, value.user)
  }
}
