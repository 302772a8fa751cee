/*
 * Writes the two variables of VodAccessTokenQuery: the "vodId" string and the "params" input
 * object. fromJson always throws IllegalStateException because this adapter only serializes.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.VodAccessTokenQuery
import tv.twitch.gql.type.adapter.PlaybackAccessTokenParams_InputAdapter

object VodAccessTokenQuery_VariablesAdapter : Adapter<VodAccessTokenQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VodAccessTokenQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VodAccessTokenQuery) {
    writer.name("vodId")
    StringAdapter.toJson(writer, customScalarAdapters, value.vodId)
    writer.name("params")
    // params goes through obj() of its input adapter without nullable(), so it is written as a
    // nested JSON object after vodId.
    PlaybackAccessTokenParams_InputAdapter.obj().toJson(writer, customScalarAdapters, value.params)
  }
}
