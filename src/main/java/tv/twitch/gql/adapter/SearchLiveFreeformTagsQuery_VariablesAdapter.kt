/*
 * Writes SearchLiveFreeformTagsQuery's optional freeformTags variable as a JSON string array, only
 * when it is Present. Reading throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.present
import tv.twitch.gql.SearchLiveFreeformTagsQuery

object SearchLiveFreeformTagsQuery_VariablesAdapter : Adapter<SearchLiveFreeformTagsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchLiveFreeformTagsQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchLiveFreeformTagsQuery) {
    // An Absent freeformTags omits the key entirely. A Present value is unwrapped by present() and
    // written as a list.
    if (value.freeformTags is Optional.Present) {
      writer.name("freeformTags")
      StringAdapter.list().present().toJson(writer, customScalarAdapters, value.freeformTags)
    }
  }
}
