/*
 * Serializes the variables of ActivityFeedHistoryQuery into a JSON object that the caller has
 * already opened. channelId and first are always written, and after is written only when the
 * caller supplied it. Reading these variables back is not supported.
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
import tv.twitch.gql.ActivityFeedHistoryQuery
import tv.twitch.gql.type.Cursor

object ActivityFeedHistoryQuery_VariablesAdapter : Adapter<ActivityFeedHistoryQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityFeedHistoryQuery {
    // Throws IllegalStateException on every call, because this adapter only writes.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ActivityFeedHistoryQuery,
  ) {
    writer.name("channelId")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelId)
    writer.name("first")
    IntAdapter.toJson(writer, customScalarAdapters, value.first)
    // An Optional.Absent cursor leaves out the after key entirely. Optional.Present(null) still
    // writes the key, with a JSON null as its value.
    if (value.after is Optional.Present) {
      writer.name("after")
      // Looks up the adapter registered for the Cursor custom scalar, lets it accept null, and
      // unwraps the Optional.Present holder before writing.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().present().toJson(writer, customScalarAdapters, value.after)
    }
  }
}
