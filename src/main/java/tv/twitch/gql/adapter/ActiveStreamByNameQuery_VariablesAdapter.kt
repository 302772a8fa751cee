/*
 * Writes the channel-name query's variables as one "channelName" string entry into an object the
 * caller has opened. The fromJson direction has no use here and throws IllegalStateException on
 * every call.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ActiveStreamByNameQuery

object ActiveStreamByNameQuery_VariablesAdapter : Adapter<ActiveStreamByNameQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActiveStreamByNameQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ActiveStreamByNameQuery,
  ) {
    // The key must match the variable name the query declares, because GraphQL matches variables
    // by name.
    writer.name("channelName")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelName)
  }
}
