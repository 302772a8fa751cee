/*
 * Serializes the single dsaWebViewInput variable of DsaWebViewURLQuery as request JSON. Reading is
 * refused: fromJson always throws IllegalStateException, because variables are only written out.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DsaWebViewURLQuery
import tv.twitch.gql.type.adapter.DsaWebviewInput_InputAdapter

object DsaWebViewURLQuery_VariablesAdapter : Adapter<DsaWebViewURLQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DsaWebViewURLQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DsaWebViewURLQuery,
  ) {
    writer.name("dsaWebViewInput")
    // obj() wraps the input-object adapter, so value.dsaWebViewInput is written as a nested JSON
    // object under the name written just before.
    DsaWebviewInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.dsaWebViewInput)
  }
}
