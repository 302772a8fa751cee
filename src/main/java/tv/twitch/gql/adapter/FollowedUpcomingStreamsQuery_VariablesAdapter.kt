/*
 * Writes the FollowedUpcomingStreamsQuery variables as name/value pairs into an object the caller
 * has opened. userID and first are written every time, and after only when it is Optional.Present.
 * Reading them back throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.FollowedUpcomingStreamsQuery
import tv.twitch.gql.type.Cursor

object FollowedUpcomingStreamsQuery_VariablesAdapter : Adapter<FollowedUpcomingStreamsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedUpcomingStreamsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FollowedUpcomingStreamsQuery,
  ) {
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
    writer.name("first")
    IntAdapter.toJson(writer, customScalarAdapters, value.first)
    // With after = Optional.Absent the output is just userID and first; with Present(null) it adds
    // "after": null, written through the Cursor scalar adapter wrapped as nullable.
    if (value.after is Optional.Present) {
      writer.name("after")
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().present().toJson(writer, customScalarAdapters, value.after)
    }
  }
}
