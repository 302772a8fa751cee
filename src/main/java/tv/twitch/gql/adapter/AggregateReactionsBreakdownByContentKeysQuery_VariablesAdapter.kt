/*
 * Serializes the variables of AggregateReactionsBreakdownByContentKeysQuery into JSON. The adapter
 * only writes; reading is refused.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AggregateReactionsBreakdownByContentKeysQuery
import tv.twitch.gql.type.adapter.ReactionsContentKey_InputAdapter

object AggregateReactionsBreakdownByContentKeysQuery_VariablesAdapter : Adapter<AggregateReactionsBreakdownByContentKeysQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AggregateReactionsBreakdownByContentKeysQuery {
    // Variables only go out with the request, so parsing them back is refused with
    // IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AggregateReactionsBreakdownByContentKeysQuery,
  ) {
    // Only a key is written here, not an object start, so the caller must already have opened the
    // enclosing JSON object. Each list element is written as an object by
    // ReactionsContentKey_InputAdapter.
    writer.name("contentKeys")
    ReactionsContentKey_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.contentKeys)
  }
}
