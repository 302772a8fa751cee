/*
 * Writes the list of video ids in a DeleteVideosInput as a JSON array field of a GraphQL variable.
 * Reading is rejected.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import tv.twitch.gql.type.DeleteVideosInput

object DeleteVideosInput_InputAdapter : Adapter<DeleteVideosInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteVideosInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeleteVideosInput,
  ) {
    writer.name("videoIDs")
    // list() writes each element with StringAdapter inside an array, so listOf("a","b") gives
    // ["a","b"] and an empty list gives []. Elements are non-null by type.
    StringAdapter.list().toJson(writer, customScalarAdapters, value.videoIDs)
  }
}
