/*
 * Writes SearchFreeformTagsV2Query's single userQuery variable as a named JSON string field and
 * does not support reading it back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.SearchFreeformTagsV2Query

object SearchFreeformTagsV2Query_VariablesAdapter : Adapter<SearchFreeformTagsV2Query> {
  /**
   * Variables are only written out, so any attempt to read this type from JSON throws
   * IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchFreeformTagsV2Query =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchFreeformTagsV2Query) {
    writer.name("userQuery")
    StringAdapter.toJson(writer, customScalarAdapters, value.userQuery)
  }
}
