/*
 * Writes the variables of a BatchStoriesByIdQuery as JSON fields through the Apollo writer, and
 * never reads them. The stories list is always written, with each element passed through the
 * input-object adapter. includeClipIsFeatured is written only when its Optional is present.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.BatchStoriesByIdQuery
import tv.twitch.gql.type.adapter.BatchStoriesByIdInput_InputAdapter

object BatchStoriesByIdQuery_VariablesAdapter : Adapter<BatchStoriesByIdQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BatchStoriesByIdQuery {
    // Variables only go from client to server, so any attempt to read them back fails with
    // IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: BatchStoriesByIdQuery,
  ) {
    writer.name("stories")
    // obj() wraps each element's fields in a JSON object and list() wraps them all in an array, so
    // an empty stories list is sent as an empty array.
    BatchStoriesByIdInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.stories)
    // When the value is Absent, neither the name nor a value is written, so the key is left out of
    // the request entirely.
    if (value.includeClipIsFeatured is Optional.Present) {
      writer.name("includeClipIsFeatured")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeClipIsFeatured)
    }
  }
}
