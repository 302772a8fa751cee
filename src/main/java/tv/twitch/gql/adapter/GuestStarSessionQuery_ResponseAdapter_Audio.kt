package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.GuestStarSessionQuery

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RemoveRedundantQualifierName", "UNUSED_VARIABLE")
/**
 * Reads and writes the three audio flags of a guest slot. Every flag is required, so a response
 * missing any of them fails to parse rather than falling back to a default.
 */
object `GuestStarSessionQuery_ResponseAdapter$Audio` : Adapter<GuestStarSessionQuery.Audio> {
    private val RESPONSE_NAMES = listOf("isHostEnabled", "isGuestEnabled", "isAvailable")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionQuery.Audio {
      var _isHostEnabled: Boolean? = null
      var _isGuestEnabled: Boolean? = null
      var _isAvailable: Boolean? = null
      while(true) {
        // selectName returns the index into RESPONSE_NAMES and skips keys that are not in the
        // list. It returns -1 at the end of the object, which ends the loop.
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _isHostEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isGuestEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _isAvailable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GuestStarSessionQuery.Audio(
        isHostEnabled = _isHostEnabled!!,
        isGuestEnabled = _isGuestEnabled!!,
        isAvailable = _isAvailable!!
      )
    }

    /**
     * Only the fields are written here. The surrounding braces come from the obj() wrapper the
     * caller applies.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GuestStarSessionQuery.Audio) {
      writer.name("isHostEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isHostEnabled)
      writer.name("isGuestEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isGuestEnabled)
      writer.name("isAvailable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isAvailable)
    }
}
