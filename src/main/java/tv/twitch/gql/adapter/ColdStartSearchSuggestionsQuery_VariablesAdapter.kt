/*
 * Writes the two required variables of ColdStartSearchSuggestionsQuery, "locale" and
 * "languageTagID", as JSON strings in that order. Neither is optional, and fromJson always throws
 * IllegalStateException because this adapter can only write.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ColdStartSearchSuggestionsQuery

object ColdStartSearchSuggestionsQuery_VariablesAdapter : Adapter<ColdStartSearchSuggestionsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ColdStartSearchSuggestionsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ColdStartSearchSuggestionsQuery,
  ) {
    writer.name("locale")
    StringAdapter.toJson(writer, customScalarAdapters, value.locale)
    writer.name("languageTagID")
    StringAdapter.toJson(writer, customScalarAdapters, value.languageTagID)
  }
}
