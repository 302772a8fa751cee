/*
 * Writes the variables of GetHypeTrainExecutionV2Query, channelId as a string and
 * shouldFetchApproaching as a boolean, and refuses to read them back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.GetHypeTrainExecutionV2Query

object GetHypeTrainExecutionV2Query_VariablesAdapter : Adapter<GetHypeTrainExecutionV2Query> {
  /**
   * Reading is not supported: every call throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHypeTrainExecutionV2Query {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHypeTrainExecutionV2Query,
  ) {
    // The caller opens and closes the enclosing object. Both pairs use non-nullable adapters and
    // are written in this order, channelId first.
    writer.name("channelId")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelId)
    writer.name("shouldFetchApproaching")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.shouldFetchApproaching)
  }
}
