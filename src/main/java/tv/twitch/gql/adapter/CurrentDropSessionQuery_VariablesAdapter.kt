/*
 * Serializes CurrentDropSessionQuery's variables into the request's variables object, writing only
 * "userID"; reading variables back is not supported, and fromJson always throws
 * IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.CurrentDropSessionQuery

object CurrentDropSessionQuery_VariablesAdapter : Adapter<CurrentDropSessionQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentDropSessionQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CurrentDropSessionQuery,
  ) {
    writer.name("userID")
    // userID goes through the non-null StringAdapter, so the key is written as a string on every
    // call.
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
  }
}
