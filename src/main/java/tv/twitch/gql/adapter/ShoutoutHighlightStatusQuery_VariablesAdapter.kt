/*
 * Serializes the single variable targetLogin of ShoutoutHighlightStatusQuery as a plain string and
 * refuses to read variables back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ShoutoutHighlightStatusQuery

object ShoutoutHighlightStatusQuery_VariablesAdapter : Adapter<ShoutoutHighlightStatusQuery> {
  /**
   * Variables are only written for the request, so parsing them is always an error.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShoutoutHighlightStatusQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ShoutoutHighlightStatusQuery) {
    // targetLogin is a scalar, so it is written directly with StringAdapter and has no nested
    // object wrapper.
    writer.name("targetLogin")
    StringAdapter.toJson(writer, customScalarAdapters, value.targetLogin)
  }
}
