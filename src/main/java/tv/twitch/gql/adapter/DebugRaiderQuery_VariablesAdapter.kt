/*
 * Writes the single required raiderLogin string variable for the debug raider query as one
 * name/value pair; fromJson throws because variables only travel from client to server and are
 * never parsed back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.DebugRaiderQuery

object DebugRaiderQuery_VariablesAdapter : Adapter<DebugRaiderQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DebugRaiderQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DebugRaiderQuery,
  ) {
    writer.name("raiderLogin")
    StringAdapter.toJson(writer, customScalarAdapters, value.raiderLogin)
  }
}
