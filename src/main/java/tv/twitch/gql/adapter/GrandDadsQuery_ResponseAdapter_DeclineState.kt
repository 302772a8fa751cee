package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.GrandDadsQuery

/**
 * Response adapter for [GrandDadsQuery.DeclineState].
 */
object `GrandDadsQuery_ResponseAdapter$DeclineState` : Adapter<GrandDadsQuery.DeclineState> {
  private val RESPONSE_NAMES = listOf("shouldDecline", "reason")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GrandDadsQuery.DeclineState {
    var _shouldDecline:Boolean? = null
    var _reason:String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // shouldDecline is non-null; reason uses the nullable adapter, so a JSON null there is
        // accepted.
        0 -> _shouldDecline = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
        1 -> _reason = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Only a missing shouldDecline fails, through !!; a missing reason simply stays null.
    return GrandDadsQuery.DeclineState(
      shouldDecline = _shouldDecline!!,
      reason = _reason
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GrandDadsQuery.DeclineState
  ) {
    writer.name("shouldDecline")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.shouldDecline)
    writer.name("reason")
    // A null reason is still written, as an explicit null, so both names always appear in the
    // output.
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
  }
}
