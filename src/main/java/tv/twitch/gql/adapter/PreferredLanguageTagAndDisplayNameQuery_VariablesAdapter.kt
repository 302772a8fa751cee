/*
 * Serializes the query's variables by writing a single userID string entry into a JSON object the
 * caller has already begun. Parsing variables is refused.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.PreferredLanguageTagAndDisplayNameQuery

object PreferredLanguageTagAndDisplayNameQuery_VariablesAdapter : Adapter<PreferredLanguageTagAndDisplayNameQuery> {
  /**
   * Any attempt to read variables throws IllegalStateException, so this adapter only works in the
   * writing direction.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PreferredLanguageTagAndDisplayNameQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PreferredLanguageTagAndDisplayNameQuery) {
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
  }
}
