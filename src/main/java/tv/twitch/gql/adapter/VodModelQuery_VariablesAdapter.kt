/*
 * Serializes a VodModelQuery's variables as one required string field, vodId. Reading variables
 * back is not supported and throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.VodModelQuery

object VodModelQuery_VariablesAdapter : Adapter<VodModelQuery> {
  /**
   * Variables only go out in requests, so parsing them fails at once rather than building a query.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VodModelQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VodModelQuery) {
    writer.name("vodId")
    StringAdapter.toJson(writer, customScalarAdapters, value.vodId)
  }
}
