/*
 * Reads and writes the response of GrandDadsQuery. Data holds an optional adContext, and adContext
 * holds a required declineState object and a required radToken string. declineState in turn holds
 * a required shouldDecline flag and an optional reason. Each fromJson matches keys by name and
 * hands nested objects to the next adapter, while each toJson writes the keys in RESPONSE_NAMES
 * order. Adapters are composed through the Adapters helper functions, nesting the nullable wrapper
 * around the object wrapper.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.GrandDadsQuery

object GrandDadsQuery_ResponseAdapter {
  /**
   * Response adapter for [GrandDadsQuery.Data].
   */
  object Data : Adapter<GrandDadsQuery.Data> {
    private val RESPONSE_NAMES = listOf("adContext")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GrandDadsQuery.Data {
      var _adContext:GrandDadsQuery.AdContext? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The nullable wrapper lets a JSON null adContext through as null, and a missing key
          // also leaves it null.
          0 -> _adContext = Adapters._nullable(Adapters._obj(AdContext)).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GrandDadsQuery.Data(
        adContext = _adContext
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GrandDadsQuery.Data
    ) {
      writer.name("adContext")
      Adapters._nullable(Adapters._obj(AdContext)).toJson(writer, customScalarAdapters, value.adContext)
    }
  }

  /**
   * Response adapter for [GrandDadsQuery.AdContext].
   */
  object AdContext : Adapter<GrandDadsQuery.AdContext> {
    /**
     * Index 0 is declineState and index 1 is radToken; both are required below.
     */
    private val RESPONSE_NAMES = listOf("declineState", "radToken")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GrandDadsQuery.AdContext {
      var _declineState:GrandDadsQuery.DeclineState? = null
      var _radToken:String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // declineState is read without a nullable wrapper, so it must be a JSON object.
          0 -> _declineState = Adapters._obj(DeclineState).fromJson(reader,
              customScalarAdapters)
          1 -> _radToken = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Example: {"radToken": "t", "declineState": {"shouldDecline": false}} yields radToken "t"
      // and a DeclineState with shouldDecline = false and a null reason. Omitting either key makes
      // its !! throw NullPointerException.
      return GrandDadsQuery.AdContext(
        declineState = _declineState!!,
        radToken = _radToken!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GrandDadsQuery.AdContext
    ) {
      writer.name("declineState")
      Adapters._obj(DeclineState).toJson(writer, customScalarAdapters, value.declineState)
      writer.name("radToken")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.radToken)
    }
  }

  /**
   * Response adapter for [GrandDadsQuery.DeclineState].
   */
  object DeclineState : Adapter<GrandDadsQuery.DeclineState> {
    private val RESPONSE_NAMES = listOf("shouldDecline", "reason")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GrandDadsQuery.DeclineState {
      var _shouldDecline:Boolean? = null
      var _reason:String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _shouldDecline = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          // reason may be null or absent; both cases leave _reason null.
          1 -> _reason = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // shouldDecline is the only required field here, and its !! throws NullPointerException when
      // the key is missing.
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
      // reason is always written, as JSON null when it has no value, so the output carries both
      // keys from the list.
      writer.name("reason")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
    }
  }
}
