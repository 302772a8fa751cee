/*
 * Writes the SearchCategoriesQuery variables: query always, and cursor only when it is set.
 * Reading variables back throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.SearchCategoriesQuery
import tv.twitch.gql.type.Cursor

object SearchCategoriesQuery_VariablesAdapter : Adapter<SearchCategoriesQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchCategoriesQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchCategoriesQuery) {
    writer.name("query")
    StringAdapter.toJson(writer, customScalarAdapters, value.query)
    // An Optional.Absent cursor leaves the key out of the request entirely, while
    // Optional.Present(null) writes an explicit null through the nullable() wrapper.
    if (value.cursor is Optional.Present) {
      writer.name("cursor")
      // present() unwraps the Optional before the Cursor scalar adapter writes the value.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().present().toJson(writer, customScalarAdapters, value.cursor)
    }
  }
}
