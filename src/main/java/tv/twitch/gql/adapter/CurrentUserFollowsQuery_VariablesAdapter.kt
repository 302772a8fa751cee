/*
 * Writes the query's limit and cursor variables as JSON and cannot read them back, because
 * fromJson always throws IllegalStateException. A key is written only when its Optional is
 * Present, so Absent variables are left out entirely.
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
import tv.twitch.gql.CurrentUserFollowsQuery

object CurrentUserFollowsQuery_VariablesAdapter : Adapter<CurrentUserFollowsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserFollowsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * Writes name/value pairs without beginObject or endObject, so writer must already be inside an
   * object.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CurrentUserFollowsQuery,
  ) {
    // Example: limit = Optional.Present(20) with cursor = Optional.Absent writes only "limit": 20.
    // present() unwraps the Present value, and nullable() lets Present(null) be written as JSON
    // null.
    if (value.limit is Optional.Present) {
      writer.name("limit")
      IntAdapter.nullable().present().toJson(writer, customScalarAdapters, value.limit)
    }
    if (value.cursor is Optional.Present) {
      writer.name("cursor")
      StringAdapter.nullable().present().toJson(writer, customScalarAdapters, value.cursor)
    }
  }
}
