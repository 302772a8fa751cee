package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.GuestStarSelfConnectionQuery

/**
 * Response adapter for [GuestStarSelfConnectionQuery.Data].
 */
object `GuestStarSelfConnectionQuery_ResponseAdapter$Data` : Adapter<GuestStarSelfConnectionQuery.Data> {
  private val RESPONSE_NAMES = listOf("guestStarSession")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSelfConnectionQuery.Data {
    var _guestStarSession:GuestStarSelfConnectionQuery.GuestStarSession? = null
    while (true) {
      // Any result other than a listed index ends the loop, leaving fields that were not seen at
      // null.
      when (reader.selectName(RESPONSE_NAMES)) {
        // guestStarSession may be null; when it is, neither the GuestStarSession adapter nor the
        // Self adapter runs.
        0 -> _guestStarSession = Adapters._nullable(Adapters._obj(`GuestStarSelfConnectionQuery_ResponseAdapter$GuestStarSession`)).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    return GuestStarSelfConnectionQuery.Data(
      guestStarSession = _guestStarSession
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GuestStarSelfConnectionQuery.Data
  ) {
    writer.name("guestStarSession")
    // When there is no session, an explicit null is written.
    Adapters._nullable(Adapters._obj(`GuestStarSelfConnectionQuery_ResponseAdapter$GuestStarSession`)).toJson(writer, customScalarAdapters, value.guestStarSession)
  }
}
