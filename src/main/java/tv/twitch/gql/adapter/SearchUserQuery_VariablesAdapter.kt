/*
 * Writes the user search variable as a single string field named query. Decoding variables always
 * throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.SearchUserQuery

object SearchUserQuery_VariablesAdapter : Adapter<SearchUserQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchUserQuery =
      throw IllegalStateException("Input type used in output position")

  /**
   * This emits only the name/value pair, so it has to run inside an object the writer has already
   * opened.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchUserQuery) {
    writer.name("query")
    StringAdapter.toJson(writer, customScalarAdapters, value.query)
  }
}
