/*
 * Writes the variables of FollowedLiveChannelsQuery as JSON name/value pairs into an object the
 * caller has already opened on the writer, and never reads them back. limit and the two Boolean
 * flags are always written, in that order around cursor, while cursor is written only when it is
 * Optional.Present.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.FollowedLiveChannelsQuery
import tv.twitch.gql.type.Cursor

object FollowedLiveChannelsQuery_VariablesAdapter : Adapter<FollowedLiveChannelsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedLiveChannelsQuery {
    // Reading variables back is not supported: every call throws IllegalStateException, whatever
    // the reader holds.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FollowedLiveChannelsQuery,
  ) {
    writer.name("limit")
    IntAdapter.toJson(writer, customScalarAdapters, value.limit)
    // Optional.Absent leaves the cursor key out entirely, while Present(null) writes "cursor":
    // null through the nullable wrapper; present() unwraps the Optional before the Cursor scalar
    // adapter runs.
    if (value.cursor is Optional.Present) {
      writer.name("cursor")
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().present().toJson(writer, customScalarAdapters, value.cursor)
    }
    writer.name("includesFreeformTags")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includesFreeformTags)
    writer.name("includeGuestStarSessionDetails")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeGuestStarSessionDetails)
  }
}
