/*
 * Writes a WatchPartyPlaybackTokenQuery's variables to JSON. Each of id and accessToken is emitted
 * only when it is set, so a caller can leave either one out. Decoding variables always throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.WatchPartyPlaybackTokenQuery

object WatchPartyPlaybackTokenQuery_VariablesAdapter : Adapter<WatchPartyPlaybackTokenQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WatchPartyPlaybackTokenQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WatchPartyPlaybackTokenQuery) {
    // An absent Optional writes neither the name nor a value, so the key is missing from the
    // object rather than null. present() unwraps the Present value before StringAdapter writes it.
    if (value.id is Optional.Present) {
      writer.name("id")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.id)
    }
    if (value.accessToken is Optional.Present) {
      writer.name("accessToken")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.accessToken)
    }
  }
}
