/*
 * Writes the StoriesAccessForUserQuery variables as JSON. The only key is a required userID
 * string, which is always emitted. Parsing variables throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.StoriesAccessForUserQuery

object StoriesAccessForUserQuery_VariablesAdapter : Adapter<StoriesAccessForUserQuery> {
  /**
   * Any read attempt fails with IllegalStateException, so the adapter only works when writing.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoriesAccessForUserQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StoriesAccessForUserQuery) {
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
  }
}
