/*
 * Serializes the single userID string variable of GetSocialLinksQuery into a JSON object the
 * caller has opened. fromJson always throws, because variables are only written.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.GetSocialLinksQuery

object GetSocialLinksQuery_VariablesAdapter : Adapter<GetSocialLinksQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetSocialLinksQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetSocialLinksQuery,
  ) {
    writer.name("userID")
    // StringAdapter requires a non-null String, so userID must always be present.
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
  }
}
