/*
 * Writes this query's variables as name/value pairs into the JSON writer: each of the two channel
 * fields is emitted only when it is Optional.Present, while options is always written. Reading
 * variables back is rejected.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.GuestStarSessionQuery
import tv.twitch.gql.type.adapter.GuestStarSessionOptions_InputAdapter

/**
 * Writes the variables of [GuestStarSessionQuery].
 */
object GuestStarSessionQuery_VariablesAdapter : Adapter<GuestStarSessionQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionQuery {
    // Always throws, so this adapter cannot parse a response.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GuestStarSessionQuery
  ) {
    // An absent value writes no key at all, while Present(null) writes the key with a JSON null,
    // because the wrapped string adapter is the nullable one.
    if (value.channelId is Optional.Present) {
      writer.name("channelId")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.channelId as Optional.Present<String?>)
    }
    if (value.channelLogin is Optional.Present) {
      writer.name("channelLogin")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.channelLogin as Optional.Present<String?>)
    }
    // Written unconditionally because options is not wrapped in Optional, so every serialized
    // variable set contains it.
    writer.name("options")
    Adapters._obj(GuestStarSessionOptions_InputAdapter).toJson(writer, customScalarAdapters, value.options)
  }
}
