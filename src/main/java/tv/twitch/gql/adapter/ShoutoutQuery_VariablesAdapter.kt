/*
 * Writes the two string variables of ShoutoutQuery as named JSON fields, channelLogin first and
 * then targetLogin. Reading is refused, so the adapter can only be used for writing.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ShoutoutQuery

object ShoutoutQuery_VariablesAdapter : Adapter<ShoutoutQuery> {
  /**
   * Variables are never parsed back, so any call to fromJson fails at once with
   * IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShoutoutQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ShoutoutQuery) {
    writer.name("channelLogin")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelLogin)
    writer.name("targetLogin")
    StringAdapter.toJson(writer, customScalarAdapters, value.targetLogin)
  }
}
