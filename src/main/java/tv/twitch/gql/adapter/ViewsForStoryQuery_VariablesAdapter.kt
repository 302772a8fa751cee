/*
 * Writes the "stories" variable of ViewsForStoryQuery as a JSON array, with one object per
 * BatchStoriesByIdInput item built by its input adapter. Reading is not supported, and fromJson
 * always throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ViewsForStoryQuery
import tv.twitch.gql.type.adapter.BatchStoriesByIdInput_InputAdapter

object ViewsForStoryQuery_VariablesAdapter : Adapter<ViewsForStoryQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewsForStoryQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewsForStoryQuery) {
    writer.name("stories")
    // There is no nullable() wrapper, so stories is always written as an array, and each element
    // passes through obj() of the input adapter.
    BatchStoriesByIdInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.stories)
  }
}
