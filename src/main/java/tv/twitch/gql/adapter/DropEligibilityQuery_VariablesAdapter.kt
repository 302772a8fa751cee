/*
 * Writes the single dropInstanceId variable of a DropEligibilityQuery as a string under the
 * "dropInstanceId" name; parsing variables back throws, because they only go outward.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.DropEligibilityQuery

object DropEligibilityQuery_VariablesAdapter : Adapter<DropEligibilityQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DropEligibilityQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DropEligibilityQuery,
  ) {
    // The name sent here is dropInstanceId, which is spelled differently from the dropInstanceID
    // field read in the response.
    writer.name("dropInstanceId")
    StringAdapter.toJson(writer, customScalarAdapters, value.dropInstanceId)
  }
}
