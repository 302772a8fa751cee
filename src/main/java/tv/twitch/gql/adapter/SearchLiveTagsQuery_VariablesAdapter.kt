/*
 * Writes the SearchLiveTagsQuery variables: userQuery and limit always, and categoryID only when
 * Present. Reading throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.SearchLiveTagsQuery

object SearchLiveTagsQuery_VariablesAdapter : Adapter<SearchLiveTagsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchLiveTagsQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchLiveTagsQuery) {
    writer.name("userQuery")
    StringAdapter.toJson(writer, customScalarAdapters, value.userQuery)
    // An Absent categoryID leaves the key out. A Present value is unwrapped by present() before it
    // is written as a string.
    if (value.categoryID is Optional.Present) {
      writer.name("categoryID")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.categoryID)
    }
    // limit is a non-optional Int and is written whatever its value.
    writer.name("limit")
    IntAdapter.toJson(writer, customScalarAdapters, value.limit)
  }
}
