package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.GuestStarSelfConnectionQuery

/**
 * Response adapter for [GuestStarSelfConnectionQuery.GuestStarSession].
 */
object `GuestStarSelfConnectionQuery_ResponseAdapter$GuestStarSession` : Adapter<GuestStarSelfConnectionQuery.GuestStarSession> {
  private val RESPONSE_NAMES = listOf("self")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSelfConnectionQuery.GuestStarSession {
    var _self:GuestStarSelfConnectionQuery.Self? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // buffered, since the Self adapter rewinds to read its fragment
        0 -> _self = Adapters._nullable(Adapters._obj(`GuestStarSelfConnectionQuery_ResponseAdapter$Self`, true)).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // self stays null if the field is missing or null; nothing in this object is required.
    return GuestStarSelfConnectionQuery.GuestStarSession(
      self = _self
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GuestStarSelfConnectionQuery.GuestStarSession
  ) {
    writer.name("self")
    // The write side uses the same buffered Self adapter as the read side, so change both
    // together.
    Adapters._nullable(Adapters._obj(`GuestStarSelfConnectionQuery_ResponseAdapter$Self`, true)).toJson(writer, customScalarAdapters, value.self)
  }
}
