/*
 * Writes the variables of BroadcastBadgesQuery for a request. fromJson always throws
 * IllegalStateException, since variables are only written and never parsed back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.BroadcastBadgesQuery

object BroadcastBadgesQuery_VariablesAdapter : Adapter<BroadcastBadgesQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BroadcastBadgesQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: BroadcastBadgesQuery,
  ) {
    // userID is not wrapped in Optional, so this member is written on every call.
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
  }
}
